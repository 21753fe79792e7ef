/*
 * Resets a password without login, using a phone number and SMS code, and passes the account's
 * username to the view. findAccount stores the context and view and opens a loading dialog. It
 * posts a signed body to resetpassnologin with channel, device ids, phone, code and the
 * AES-encrypted new password. onSuccess closes the dialog and parses a FindAccountBean. Any errno
 * other than 1 shows the server message; success shows a reset notice and hands the returned
 * username to the view.
 */
package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.bean.FindAccountBean;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.login.FindAccountView;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;

/**
 * 手机找密码
 */
public class FindAccountpresent implements ApiHttpUtils.HttpSingleListener {
	/**
	 * Context and view are set by findAccount, which must run before either callback uses them.
	 */
	private Context mContext;
	private Dialog dialog;
	private FindAccountView mFindAccountView;

	public void findAccount(Context context, String phone, String smsCode, String newpass, FindAccountView findAccountView) {
		this.mContext = context;
		this.mFindAccountView = findAccountView;
		try {
			dialog = Helper.loadingDialog(mContext, "正在验证...");
			MyJSONObject json = new MyJSONObject();
			// No token is sent here; channel and device identifiers go in the body instead.
			json.put("channel_ad_id", Helper.getChannelId(mContext));
			json.put("random_id", ApkInfo.getRandomId(mContext));
			json.put("imei", ApkInfo.getImei(mContext));
			json.put("mac", ApkInfo.getMac(mContext));
			json.put("phone", phone);
			json.put("sms_code", smsCode);
			// The new password is encrypted before it enters the signed body.
			json.put("new_password", AESHelper.encrypt(newpass, context));

			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/resetpassnologin?sign=" + sign,
					json.toString().getBytes(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int code) {
		dialog.cancel();
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.i(35, "找回密码------->"+result);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		
		// An empty reply is treated as a connection error and returns before parsing.
		if(TextUtils.isEmpty(result)){
			ToastTool.showToast(mContext, "网络连接出错！", 2000);
			return;
		}
		
		FindAccountBean findAccountBean = GsonUtil.GsonToBean(result, FindAccountBean.class);
		if(findAccountBean.getErrno() != 1){
			ToastTool.showToast(mContext, findAccountBean.getMsg(), 2000);
			return;
		}

		ToastTool.showToast(mContext, "重置密码成功，请重新登录", 2000);
		// The username from the reply data is passed on to the view.
		mFindAccountView.loadSuccess(findAccountBean.getData().getUsername());
	}

}
