/*
 * Supplies default implementations of activity lifecycle hooks and SDK dialog and query entry
 * points, so a subclass overrides only what it needs. Each lifecycle hook and exitSDK only writes
 * a log line naming itself, and the other entry points have empty bodies. No state is held, so
 * these calls may come in any order.
 */
package com.obteria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obteria.sdk.bean.CheckVipInfo;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.inter.BindPhoneCallBackListener;
import com.obteria.sdk.inter.CheckVipCallBack;
import com.obteria.sdk.inter.ChooseSerCallBackListener;
import com.obteria.sdk.inter.ExitCallBackListener;
import com.obteria.sdk.tools.LogUtils;

/**
 * Abstract though it declares no abstract method, so it is used only through a subclass.
 */
public abstract class BaseActivity {

	public void onCreate(Activity mContext) {
		LogUtils.i(34, "onCreate>>>>>>>>>");
	}

	public void onResume(Activity mContext) {
		LogUtils.i(34, "onResume>>>>>>>>>");
	}

	public void onStart(Activity mContext) {
		LogUtils.i(34, "onStart>>>>>>>>>");
	}

	public void onRestart(Activity mContext) {
		LogUtils.i(34, "onRestart>>>>>>>>>");
	}

	public void onPause(Activity mContext) {
		LogUtils.i(34, "onPause>>>>>>>>>");
	}

	public void onStop(Activity mContext) {
		LogUtils.i(34, "onStop>>>>>>>>>");
	}

	public void onDestory(Activity mContext) {
		LogUtils.i(34, "onDestory>>>>>>>>>");
	}

	public void onNewIntent(Intent mIntent) {
		LogUtils.i(34, "onNewIntent>>>>>>>>>");
	}

	/**
	 * The request and result codes are ignored here; a subclass must override this method to act
	 * on them.
	 */
	public void onActivityResult(Activity mContext, int requestCode,
			int resultCode, Intent intent) {
		LogUtils.i(34, "onActivityResult>>>>>>>>>");
	}

	//退出游戏弹框
	public void exitSDK(Context context,
			ExitCallBackListener exitcallbacklistener) {
		// The listener is never invoked here, so a caller waiting on it gets no callback unless a
		// subclass overrides this method.
		LogUtils.i(34, "exitSDK>>>>>>>>>");
	}

	//渠道游戏选服接口
	public void passSerInfo(Context context, SerInfo serinfo,
			ChooseSerCallBackListener chooseSerInfo) {

	}

	//查询超级VIP接口
	public void checkSuperVip(Context context, CheckVipInfo checkvipinfo,
			CheckVipCallBack checkvipcallback) {

	}

	//绑定手机弹框
	public void bindPhone(Context context,
			BindPhoneCallBackListener bindphonecallbacklistener) {
	}


	//实名认证弹框
	public void certification(Context context) {
	}
	//打开福利界面
	public void openAlvelia(Context context,CheckVipInfo checkvipinfo)
	{
		
	}
}
