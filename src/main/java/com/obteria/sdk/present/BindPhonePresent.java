/*
 * Binds a phone number to the logged-in account or unbinds the current one. Both requests post a
 * signed JSON body to the same setphone endpoint, and the type field (1 bind, 2 unbind) tells them
 * apart. Each request first opens a loading dialog, held in the shared dialog field. Its callback
 * closes that dialog, parses the reply into a BindPhoneBean and branches on errno. A bind success
 * stores and persists the phone kept from postPhone, then hands the identify status to the view.
 * An unbind success clears the phone, reports the identify status to the SDK's user callback
 * listener and notifies the view.
 */
package com.obteria.sdk.present;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.BindPhoneBean;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.inter.BindPhoneView;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;

/**
 * 绑定手机
 */
public class BindPhonePresent {
	/**
	 * Sent as the type field so that one setphone request can carry either action.
	 */
	private static int BIND_PHONE = 1;
	private static int UNBIND_PHONE = 2;
	private Context mContext;
	private Dialog dialog;
	private BindPhoneView mBindPhoneView;
	/**
	 * Phone from the last postPhone call, kept so the bind callback can write it into user data
	 * once errno is 1; a second postPhone before the reply overwrites it.
	 */
	private String mPhone;

	public BindPhonePresent(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 绑定手机
	 * @param phone
	 * @param smsCode
	 */
	public void postPhone(String phone, String smsCode, BindPhoneView bindPhoneView){
		this.mBindPhoneView = bindPhoneView;
		this.mPhone = phone;
		try {
			dialog = Helper.loadingDialog(mContext, "正在绑定手机...");
			
			MyJSONObject json = new MyJSONObject();
			// The token is read from the SDK's current user data at call time.
			json.put("token", Wan3456.getInstance().getUserData()
					.getToken());
			json.put("phone", phone);
			json.put("sms_code", smsCode);
			json.put("type", BIND_PHONE);

			// The signature is computed over the exact JSON string that is then sent as the body,
			// so the signed text and the posted bytes are the same.
			String sign = SignTool.getSign(mContext, json.toString());
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/setphone?sign=" + sign,
					json.toString().getBytes(), new BindPhoneCallback());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 解绑手机
	 * @param smsCode
	 * @param bindPhoneView
	 */
	public void unBindPhone(String smsCode, BindPhoneView bindPhoneView){
		try {
			dialog = Helper.loadingDialog(mContext, "正在解绑手机...");
			MyJSONObject json = new MyJSONObject();
			json.put("token", Wan3456.getInstance().getUserData()
					.getToken());
			// Unbinding sends the phone already held in user data, not a number supplied by the
			// caller.
			json.put("phone", Wan3456.getInstance().getUserData()
					.getPhone());
			json.put("type", UNBIND_PHONE);
			json.put("sms_code", smsCode);
			String sign = SignTool.getSign(mContext, json.toString());
			// Unlike binding, the context and view are given to the callback through its
			// constructor instead of being read from presenter fields.
			ApiHttpUtils.getInstance().doPost(
					"https://game-api.example/v3/user/setphone?sign=" + sign,
					json.toString().getBytes(), new UnBindPhoneCallback(mContext, bindPhoneView));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 绑定手机回调
	 *
	 */
	class BindPhoneCallback implements ApiHttpUtils.HttpSingleListener{
		@Override
		public void onFailed(int code) {
			// On a network failure the dialog is closed; no message is shown and the view is not
			// called.
			if(dialog != null && dialog.isShowing()){
				dialog.cancel();
			}
		}

		@Override
		public void onSuccess(String result) {
			LogUtils.i(35, "绑定手机back>>>>>>>>>>"+result);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			
			// An empty body counts as a connection error and returns before any parsing.
			if(TextUtils.isEmpty(result)){
				ToastTool.showToast(mContext, "网络连接出错！", 1500);
				return;
			}
			
			BindPhoneBean binPhoneBean = GsonUtil.GsonToBean(result, BindPhoneBean.class);
			int errno = binPhoneBean.getErrno();
			switch (errno) {
			// errno 1 is success; any other code shows the server's msg text.
			case 1:
				ToastTool.showToast(mContext, "绑定手机成功", 1500);
				UserBean.UserData userData = Wan3456.getInstance().getUserData();
				userData.setPhone(mPhone);
				// The whole user object is saved as JSON, so the stored copy also carries the new
				// phone.
				SharedPreferencesManage.getInstance().setUserData(GsonUtil.GsonString(userData));
				// The numeric identify status is passed to the view as a string.
				mBindPhoneView.bindPhoneCallback(String.valueOf(binPhoneBean.getData().getIdentifyStatus()));
				
				break;
			default:
				ToastTool.showToast(mContext, binPhoneBean.getMsg(), 1500);
				break;
			}
			
		}
		
	}
	
	/**
	 * 解绑手机回调
	 *
	 */
	class UnBindPhoneCallback implements ApiHttpUtils.HttpSingleListener{
		/**
		 * Context and view captured for this one request, independent of later presenter calls.
		 */
		private Context context;
		private BindPhoneView bindPhoneView;
		
		public UnBindPhoneCallback(Context context, BindPhoneView bindPhoneView) {
			this.bindPhoneView = bindPhoneView;
			this.context = context;
		}

		@Override
		public void onFailed(int code) {
			if(dialog != null && dialog.isShowing()){
				dialog.cancel();
			}
		}

		@Override
		public void onSuccess(String result) {
			LogUtils.i(35, "解绑手机back>>>>>>>>>>"+result);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			
			if(TextUtils.isEmpty(result)){
				ToastTool.showToast(context, "网络连接出错！", 1500);
				return;
			}
			
			BindPhoneBean binPhoneBean = GsonUtil.GsonToBean(result, BindPhoneBean.class);
			int errno = binPhoneBean.getErrno();
			switch (errno) {
			case 1:
				ToastTool.showToast(context, "解除手机成功", 1500);
				// The phone in the in-memory user data becomes an empty string.
				Wan3456.getInstance().getUserData().setPhone("");
				Wan3456.getInstance().getUserCallBackListener().onCertification(binPhoneBean.getData().getIdentifyStatus());
				bindPhoneView.unBindPhoneCallback();
				break;
			// errno 2 opens the token-error screen; the context must be an Activity here or the
			// cast throws ClassCastException.
			case 2:
				Helper.showTokenErro((Activity)context);
				break;
			default:
				ToastTool.showToast(context, binPhoneBean.getMsg(), 1500);
				break;
			}
		}
		
	}
	
	public void loadSuccess(int isBind) {
		
	}
	
}
