/*
 * Submits real-name certification, a name and ID card number, for a given user and serves as its
 * own HTTP listener. setCertificationInfo keeps the user data and listener in fields and opens a
 * loading dialog. It then posts a signed JSON body to setidcard, with type set to the given value.
 * onSuccess closes the dialog and parses a CertificationBean. On errno 1 it copies the returned
 * identify status into the stored user data before calling the listener; any other code shows the
 * server message.
 */
package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.bean.CertificationBean;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.inter.CertificationListener;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;

/**
 * 实名认证
 */
public class CertificationPresent implements ApiHttpUtils.HttpSingleListener {
	/**
	 * Values a caller can pass as the type argument.
	 */
	public static String LOGIN_TYPE = "login";
	public static String PAY_TYPE = "pay";
	private Context mContext;
	private CertificationListener mCertificationListener;
	private Dialog dialog;
	/**
	 * User data from the last request; the reply writes its new identify status into this object,
	 * so every holder of the same object sees the change.
	 */
	private UserBean.UserData mUserData;

	public CertificationPresent(Context context) {
		this.mContext = context;
	}	
	
	/**
	 * 实名认证
	 * @param trueName
	 * @param idCard
	 * @param type
	 * @param certificationListener
	 */
	public void setCertificationInfo(UserBean.UserData userData, String trueName, String idCard, String type, CertificationListener certificationListener) {
		this.mUserData = userData;
		this.mCertificationListener = certificationListener;
		try {
			dialog = Helper.loadingDialog(mContext, "实名认证...");
			
			MyJSONObject json = new MyJSONObject();
			json.put("token", userData.getToken());
			json.put("true_name", trueName);
			json.put("id_card", idCard);
			json.put("type", type);

			// Signed over the same JSON string that is posted.
			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/setidcard?sign=" + sign,
					json.toString().getBytes(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailed(int code) {
		// A failure only closes the dialog; the listener is not called.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.d("实名认证成功:"+result);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (TextUtils.isEmpty(result)) {
			ToastTool.showToast(mContext, "网络连接出错！", 2000);
			return;
		}
		CertificationBean certificationBean = GsonUtil.GsonToBean(result, CertificationBean.class);
		if(certificationBean.getErrno()!=1){
			ToastTool.showToast(mContext, certificationBean.getMsg(), 2000);
			return;
		}
		// The status is updated before certificationSuccess fires, so the listener already sees
		// the new value.
		mUserData.setIdentifyStatus(certificationBean.getData().getIdentifyStatus());
		mCertificationListener.certificationSuccess();
	}

}
