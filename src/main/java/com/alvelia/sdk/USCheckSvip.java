/*
 * Asks the server whether the current user has paid-member status and records the answer in
 * QDAlveliaSdk.SVIPSwitch. startChecking signs a request from the user's game, platform, server,
 * role and user ids. It then posts attempts through a Handler, up to TOT tries one interval apart.
 * Each attempt first resets "statu" and "is_auth" to "0" and then sends the request on a new
 * thread. Only a reply with a nonzero statu stores is_auth, calls the given callback and notifies
 * the listener; a statu of 0 is only logged.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import com.alvelia.sdk.utils.USChecksSvipCallback;
import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class USCheckSvip {
	private static String TAG = USCheckSvip.class.getSimpleName();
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
		USMakeLog.d(TAG, "CheckSvip Switch: set abstract function");
		listener = func;
	}

	// start asking for status, and set up callback function
	public static void startChecking(Context context, USChecksSvipCallback checklistener) {
		USMakeLog.d(TAG, "CheckSvip Switch: start asking");
		mContext = context;
		count = TOT;
		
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
		String pid = USUserInfo.output(msgParams, "pid", "platform");
		String serverid = USUserInfo.output(msgParams, "serverid", "server_id");
		String uid = USUserInfo.output(msgParams, "uid", "user_number");
		String roleid = USUserInfo.output(msgParams, "roleid", "role_id");
		USUserInfo.output(msgParams, "username", "u_name");
		USUserInfo.output(msgParams, "ditchid", "ditch_id");
		USUserInfo.output(msgParams, "charge", "c_money");

		String key = USUserInfo.output("key");
		// roleid comes before uid in the signed string, although it is read after it. For example,
		// gameid 7, pid 2, serverid 10, roleid 4, uid 99 and key k give "7210499k".
		String signStr = gameid + pid + serverid + roleid + uid  + key;
		String sign = USHttpReq.md5(signStr);
		msgParams.put("sign", sign);

		// A message here follows a reply with a nonzero statu; the handler passes it to the
		// listener on the caller's looper thread.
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
					updateCheckSvipStatus(checklistener);
				} catch (Exception e) {
					e.printStackTrace();
					USMakeLog.e(TAG, e.toString());
				}
			}
		};

		handler.postDelayed(runnable, 0);
	}

	// making request for status
	static void updateCheckSvipStatus(USChecksSvipCallback checklistener) {
		USMakeLog.d(TAG, "svip Switch: make request at time " + (TOT-count));

		if (!USHttpReq.isNetworkConnected(mContext)) {
			USMakeLog.e(TAG, "svip Switch: network error");
			// Having no network still uses up an attempt. In that case the reset below is skipped,
			// so SVIPSwitch keeps what it held before (empty if never filled).
			if (--count > 0)
				handler.postDelayed(runnable, interval);
			return;
		}

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The reset happens before each request, so while a request is pending or after it fails,
		// the map reads as not a member.
		QDAlveliaSdk.SVIPSwitch.put("statu", "0");//请求接口赋值给SVIPSwitch
		QDAlveliaSdk.SVIPSwitch.put("is_auth", "0");//请求接口赋值给SVIPSwitch

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					--count;

					ret = USHttpReq.doRequest(USUrlEnvSet.URL_CHECK_SVIP, msgParams);
					USMakeLog.d(TAG, "svip.php get result: " + ret);
					JSONObject jsonObject = new JSONObject(ret);

					// getInt throws if statu is missing or not a number, which sends the attempt
					// to the retry path.
					int statu = jsonObject.getInt("statu");

					// Any nonzero statu is stored as "1".
					QDAlveliaSdk.SVIPSwitch.put("statu", statu == 0 ? "0" : "1");//请求接口赋值给SVIPSwitch
					if (statu == 0) {
						Log.e("doRequestSvip" + "result", "doRequestSvip" + "result" + ret);
					} else {
						// is_auth is stored as the decimal string of the reply's integer; for
						// example, 2 becomes "2".
						QDAlveliaSdk.SVIPSwitch.put("is_auth", jsonObject.getInt("is_auth") + "");//请求接口赋值给SVIPSwitch
						// The caller's callback runs on this background thread, while the listener
						// is called later on the handler's thread.
						checklistener.svipResult();
						Message msg = new Message();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					USMakeLog.e(TAG, e.toString());
					// The retry runs only while attempts remain; with TOT 3 the third failure ends
					// the check.
					if (count > 0) {
						// retry after a network or server error
						USMakeLog.d(TAG, "svip Switch: previous request fail, retry at time " + (TOT-count));
						handler.postDelayed(runnable, interval);
					}
				}
			}
		}).start();
	}
}
