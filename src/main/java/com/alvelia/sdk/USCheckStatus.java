/*
 * Keeps the SDK's master switch, and whether its value is known yet, in static state that
 * QDAlveliaSdk reads. startChecking signs a request from the stored user info and posts the first
 * attempt to a Handler. updateStatus runs the request on a new thread and sets the switch to
 * whether the reply's status is "1". It then copies the switch into QDAlveliaSdk.QQIconSwitch and
 * notifies the listener through the handler. Up to TOT attempts are made one interval apart; once
 * they run out the state is marked ready anyway, so callers stop seeing NOT_READY.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class USCheckStatus {
	private static String TAG = USCheckStatus.class.getSimpleName();
	/**
	 * isReady becomes true after a parsed reply, after the attempts run out, or on setStatus; isOn
	 * starts out false.
	 */
	private static boolean isOn, isReady;
	private static Map<String, String> msgParams;
	private static String ret;
	private static USListener listener;
	private static Context mContext;
	private static Handler handler;
	private static Runnable runnable;

	private static final int TOT = 3;
	private static int count = TOT;
	private static int interval = 1000;

	static void setCallFunc(USListener func) {
		USMakeLog.d(TAG, "Alvelia Switch: set abstract function");
		listener = func;
	}
	
	static boolean getReadyStatus() {
		return isReady;
	}

	static boolean getSwitchStatus() {
		return isOn;
	}

	// set the status to a given value
	static void setStatus(boolean on) {
		isOn = on;
		isReady = true;
	}

	// start asking for status, and set up callback function
	static void startChecking(Context context) {
		USMakeLog.d(TAG, "Alvelia Switch: start asking");
		mContext = context;
		count = TOT;
		
		// A logging listener is installed when none was set, so handleMessage never calls a null
		// listener. A later setCallFunc still replaces it, because the field is read when the
		// message arrives.
		if (listener == null) {  // default
			listener = new USListener() {
				@Override
				public void qdServiceCallFunc() {
					USMakeLog.d(TAG, "setCallFunc never called, are you sure you won't need it?");
				}
			};
		}

		msgParams = new HashMap<String, String>();

		String gameid = USUserInfo.output(msgParams, "gameid", "gameid");
		String platform = USUserInfo.output(msgParams, "pid", "platformid");
		String ditchId = USUserInfo.output(msgParams, "ditchid", "ditchid");
		String key = USUserInfo.output("key");
		USUserInfo.output(msgParams, "sdkver","SdkVersion");
		// Plain concatenation in this order. For example, gameid 7, platform 2, ditchid 5 and key
		// k give "725k", which is MD5-hashed.
		String signStr = gameid + platform + ditchId + key;
		String sign = USHttpReq.md5(signStr);
		msgParams.put("sign", sign);

		// A message on this handler means a reply was parsed. The handler delivers the listener
		// callback on the caller's looper thread, not on the request thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listener.qdServiceCallFunc();
			}
		};

		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					updateStatus();
				} catch (Exception e) {
					e.printStackTrace();
					USMakeLog.e(TAG, e.toString());
				}
			}
		};

		handler.postDelayed(runnable, 0);
	}

	// making request for status
	static void updateStatus() {
		// TOT-count is the attempt index, 0 on the first try.
		USMakeLog.d(TAG, "Alvelia Switch: make request at time " + (TOT-count));
		
		if (!USHttpReq.isNetworkConnected(mContext)) {
			USMakeLog.e(TAG, "Alvelia Switch: network error");
			// 没有网络也算一次失败：稍后重试，次数用完后不再等待
			if (--count > 0)
				handler.postDelayed(runnable, interval);
			else
				isReady = true;
			return;
		}

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The count is decremented before the request, so with TOT 3 the catch block
					// retries after the first two failures and gives up after the third.
					--count;
					USMakeLog.e(TAG, "doRequest");
					ret = USHttpReq.doRequest(USUrlEnvSet.URL_CHECK_SWITCH,msgParams);
					USMakeLog.d(TAG, "check_status.php get result: " + ret);
					JSONObject jsonObject = new JSONObject(ret);
					String status = jsonObject.getString("status").trim();
					USMakeLog.e(TAG, "Status " + status);
					// Any status other than "1" turns the switch off, and the QQ icon flag follows
					// the switch.
					isOn = status.equals("1");
					QDAlveliaSdk.QQIconSwitch = isOn;
					// Ready is set before the message is sent, so a listener that calls getStatus
					// in its callback sees IS_ON or IS_OFF.
					isReady = true;
					Message msg = new Message();
					handler.sendMessage(msg);
				} catch (Exception e) {
					USMakeLog.e(TAG, e.toString());
					if (count > 0) {
						// retry after a network or server error
						USMakeLog.d(TAG, "Alvelia Switch: previous request fail, retry at time " + (TOT-count));
						handler.postDelayed(runnable, interval);
					} else {
						// After the last failed attempt the status becomes ready with isOn keeping
						// its previous value (false if never set), so getStatus no longer returns
						// NOT_READY.
						isReady = true;
					}
				}
			}
		}).start();
	}
}
