/*
 * Changes the logged-in user's password, either with the old password or with an SMS code. Each
 * method first keeps the plain new password in mNewPassword, then encrypts passwords with
 * AESHelper. It signs the JSON body and posts it to its own endpoint, with this object as the
 * listener. onSuccess reads errno straight from the JSON. Code 1 saves the new password to shared
 * preferences and tells the view, 2 opens the token-error screen, and anything else shows the
 * server's msg.
 */
package com.obteria.sdk.present;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.inter.ChangePswView;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePswPresent implements ApiHttpUtils.HttpSingleListener {
	private Context mContext;
	private ChangePswView mChangePswView;
	private Dialog dialog;
	/**
	 * Plain new password from the latest request, written to shared preferences only after the
	 * server answers with errno 1.
	 */
	private String mNewPassword;

	public ChangePswPresent(Context context, ChangePswView changePswView) {
		this.mContext = context;
		this.mChangePswView = changePswView;
	}
	
	/**
	 * 账号修改密码
	 * @param oldPassword
	 * @param newPassword
	 */
	public void accountChangePsw(String oldPassword, String newPassword){
		this.mNewPassword = newPassword;
		dialog = Helper.loadingDialog(mContext, "正在提交请求...");
		try {
			MyJSONObject json = new MyJSONObject();
			json.put("token", Wan3456.getInstance().getUserData().getToken());
			// Both passwords are sent encrypted rather than in plain text.
			json.put("old_password", AESHelper.encrypt(oldPassword, mContext));
			json.put("new_password", AESHelper.encrypt(newPassword, mContext));
			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/resetpass?sign=" + sign,
					json.toString().getBytes(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 手机修改密码
	 * @param smsCode
	 * @param newPassword
	 */
	public void phoneChangePsw(String smsCode, String newPassword){
		this.mNewPassword = newPassword;
		try {
			dialog = Helper.loadingDialog(mContext, "正在提交请求...");
			MyJSONObject json = new MyJSONObject();
			json.put("token", Wan3456.getInstance().getUserData().getToken());
			// The SMS code takes the place of the old password in this request.
			json.put("sms_code", smsCode);
			json.put("new_password", AESHelper.encrypt(newPassword, mContext));
			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost("https://game-api.example/v3/"
					+ "user/reset_pass_by_phone_after_login?sign=" + sign,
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
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastTool.showToast(mContext, "网络异常，请稍后再试！", 2000);
				return;
			}
			// Parsed with JSONObject rather than a bean; a missing errno or msg, or a malformed
			// body, throws JSONException and ends in the server-data-error toast below.
			JSONObject resultJson = new JSONObject(result);
			int errno = resultJson.getInt("errno");
			switch (errno) {
			case 1:
				updateUserInfo();
				mChangePswView.changePswSuccess();
				break;
			case 2:
				// The cast requires mContext to be an Activity.
				Helper.showTokenErro((Activity) mContext);
				break;
			default:
				ToastTool.showToast(mContext, resultJson.getString("msg"), 2000);
				break;
			}
		} catch (JSONException e) {
			ToastTool.showToast(mContext, "服务器数据错误！", 2000);
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the locally saved password in step with the one the server just accepted.
	 */
	private void updateUserInfo() {
		SharedPreferencesManage.getInstance().setPassword(mNewPassword);
	}

}
