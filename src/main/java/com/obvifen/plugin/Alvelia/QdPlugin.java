/*
 * Wraps the Alvelia customer-service SDK as a host plugin. onCreate builds one shared SDK
 * instance, registers its ready and message listeners, initializes it with the platform app id and
 * channel code, and picks a log file path. Later lifecycle hooks feed role data into the SDK or
 * forward calls to it, and onAlvelia dispatches page and switch actions by an "alveliaAction"
 * string. Results go back to the host through mBinder.callback.commonCallFunc with codes 1200 and
 * 5004. Members after onCreate read the static SDK, context and binder fields set there, so
 * onCreate must run first.
 */
package com.obvifen.plugin.Alvelia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.IPlugin;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.USCheckSvip;
import com.alvelia.sdk.utils.USChecksSvipCallback;
import com.alvelia.sdk.utils.USListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QdPlugin extends IPlugin {
	public static String TAG = "com.obvifen.plugin.Alvelia.QdPlugin";
	private static Activity mContext;
	private static BinderLayer mBinder;
	private static QDAlveliaSdk alveliaSDK;
	/**
	 * Created once by the first message reply and reused by every later reply, so its keys are
	 * overwritten in place rather than rebuilt.
	 */
	private static Bundle bundle;
	/**
	 * Stays empty when no external files directory is available; startQuesPage receives it as is.
	 */
	private static String logPath = "";
	private boolean turnOff = false;

	@Override
	public String getName() {
		return "Alvelia";
	}

	@Override
	public int getType() {
		return 32;
	}

	@Override
	public String getVersion() {
		return "V3.1.3";
	}

	@Override
	public String getDescription() {
		return "Obvifen Web User Service Module " + this.getVersion();
	}

	@Override
	public void onCreate(Activity activity, BinderLayer binderLayer, Map<String, String> values) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on create1");
		Log.i(TAG, "QdPlugin onCreate");
		QdPlugin.mContext = activity;
		mBinder = binderLayer;
		USListener switchListener = new USListener() {
			public void qdServiceCallFunc() {
				ObvifenLoggerHelper.info(TAG, "Alvelia is ready");
			}
		};

		alveliaSDK = new QDAlveliaSdk();
		alveliaSDK.setSwitchListener(switchListener);
		// 客服信息回复监听
		USListener msgListener = new USListener() {
			public void qdServiceCallFunc() {
				// The SDK's message count is turned into text by concatenating an empty string,
				// because Bundle values here are strings.
				String msgNum = alveliaSDK.getMsgNum() + "";
				if (bundle == null) {
					bundle = new Bundle();
				}
				bundle.putString("alvelia_num", msgNum);
				bundle.putString("alvelia_callback", "customer_state");
				bundle.putString("alvelia_switch", alveliaSDK.getQQIcon() + "");
				ObvifenLoggerHelper.info(TAG, "客服消息回复");
				ObvifenLoggerHelper.info(TAG, "bundle is " + bundle.toString());
				Log.i(TAG, "alvelia switch is" + alveliaSDK.getStatus());
				// Code 1200 is also what preLogin sends, but this bundle additionally carries the
				// message count and the "customer_state" marker.
				mBinder.callback.commonCallFunc(1200, 0, "", bundle);
			}
		};
		alveliaSDK.setMessageListener(msgListener);
		// 初始化

		String channelCode = QdPlatInfo.getInstance().getDitchId().trim();
		String appId = QdPlatInfo.getCommAppid(mContext);
		ObvifenLoggerHelper.info(TAG, "app id is " + appId);
		ObvifenLoggerHelper.info(TAG, "ditchId is " + channelCode);
		alveliaSDK.initCore(mContext, appId, channelCode);
		// getExternalFilesDir returns null when shared storage is unavailable, which is why
		// logPath is only set inside the check below.
		File file = mContext.getExternalFilesDir(null);

		if (file != null) {
			logPath = new File(file, "alvelia.log").toString();
		}
	}

	@Override
	public void preLogin() {
		super.preLogin();
		Log.i(TAG, "alvelia preLogin status is " + alveliaSDK.getQQIcon());
		// A fresh bundle carries only the switch state, unlike the shared message bundle.
		Bundle bd = new Bundle();
		bd.putString("alvelia_switch", alveliaSDK.getQQIcon() + "");
		mBinder.callback.commonCallFunc(1200, 0, "", bd);
	}

	@Override
	public void onEnterServer(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on enterServer");
		Log.i(TAG, "QdPlugin onEnterServer");
		ObvifenLoggerHelper.info(TAG, "项目组的参数 " + argsMap.toString());
		// String.valueOf turns a missing key into the text "null", which is passed to setParams
		// unchanged.
		String serverid = String.valueOf(argsMap.get("sid"));
		String roleid = String.valueOf(argsMap.get("rid"));
		String uid = String.valueOf(argsMap.get("platformUserId"));
		String level = String.valueOf(argsMap.get("roleLevel"));
		String name = String.valueOf(argsMap.get("roleName"));
		String vip = String.valueOf(argsMap.get("vip"));
		// Accumulated recharge comes from QCentroSDK, not from the arguments the host passes in.
		String charge = QCentroSDK.getInstance().getHistoricalTreasure();
		Log.i(TAG, "getHistoricalTreasure:" + charge);
		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("serverid", serverid); // 服务器id
		userInfoMap.put("uid", uid); // 账号id
		userInfoMap.put("username", name); // 游戏内角色名称
		userInfoMap.put("roleid", roleid); // 游戏内角色id
		userInfoMap.put("level", level); // 角色等级
		userInfoMap.put("charge", charge); // 历史累计充值
		userInfoMap.put("vip", vip); // vip
		Log.d(TAG, "USUserInfo PARAMS_ROLE_LEVEL" + level);

		ObvifenLoggerHelper.info(TAG, "调用setParams的参数 " + userInfoMap.toString());
		alveliaSDK.setParams(userInfoMap);
		ObvifenLoggerHelper.info(TAG, "客服参数 " + alveliaSDK.getParams().toString());
		// setParams runs before enterServer so the SDK already holds the role data when the server
		// is entered.
		alveliaSDK.enterServer(mContext);
		ObvifenLoggerHelper.info(TAG, "end enterserver");
		// 检查svip状态
		USCheckSvip.startChecking(mContext, new USChecksSvipCallback() {
			// When the SVIP check finishes, statu and is_auth are read from getSVIPIcon and sent
			// to the host with code 5004.
			public void svipResult() {
				Log.i(TAG, "svip onCreate is" + alveliaSDK.getSVIPIcon().toString());
				Bundle bd = new Bundle();
				bd.putString("statu", alveliaSDK.getSVIPIcon().get("statu").toString());
				bd.putString("is_auth", alveliaSDK.getSVIPIcon().get("is_auth").toString());
				mBinder.callback.commonCallFunc(5004, 0, "", bd);
			}
		});

	}

	@Override
	public void onCreateRole(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on createRole");
		Log.i(TAG, "QdPlugin onCreateRole");
		String level = String.valueOf(argsMap.get("roleLevel"));
		ObvifenLoggerHelper.info(TAG, "role Level is " + level);
		// Only the level is replaced; the other parameters set in onEnterServer keep their values.
		alveliaSDK.setSingleParam("level", level);
	}

	@Override
	public void onLevelUp(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on levelUp");
		Log.i(TAG, "QdPlugin onLevelUp");
		String level = String.valueOf(argsMap.get("roleLevel"));
		ObvifenLoggerHelper.info(TAG, "roleLevel is " + level);
		alveliaSDK.setSingleParam("level", level);
	}

	@Override
	public void onAlvelia(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "Alvelia onAlvelia");
		Log.i(TAG, "QdPlugin Alvelia onAlvelia:" + argsMap.toString());
		ObvifenLoggerHelper.info(TAG, argsMap.toString());
		String alveliaAction = String.valueOf(argsMap.get("alveliaAction"));
		// The action is compared as text, so an absent key becomes "null" and matches no branch,
		// leaving the call with no effect.
		if (alveliaAction.equals("showQuesPage")) { // 处理问题页面
			showQuesPage(argsMap);
		} else if (alveliaAction.equals("showSVIPPage")) { // 处理SVIP充值界面
			showSVIPPage(argsMap);
		} else if (alveliaAction.equals("alveliaSwitch")) { // 处理客服开关
			alveliaSwitch(argsMap);
		} else if (alveliaAction.equals("showChatView")) { // 处理客服图标控制
			showChatView(argsMap);
		} else if (alveliaAction.equals("showChatPage")) { // 处理客服聊天页面
			showChatPage(argsMap);
		}
	}

	// 打开客服聊天页面
	private void showChatPage(Map<String, Object> argsMap) {
		alveliaSDK.startChatPage(mContext);
	}

	// 处理问题页面
	private void showQuesPage(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "showQuesPage");
		String charge = String.valueOf(argsMap.get("charge"));
		String vip = String.valueOf(argsMap.get("vip"));
		String username = String.valueOf(argsMap.get("username"));
		String userlevel = String.valueOf(argsMap.get("userlevel"));
		alveliaSDK.setSingleParam("charge", charge);
		alveliaSDK.setSingleParam("vip", vip);
		alveliaSDK.setSingleParam("username", username);
		// The host's "userlevel" argument is stored under the SDK's "level" key, the same key
		// onCreateRole and onLevelUp update.
		alveliaSDK.setSingleParam("level", userlevel);

		alveliaSDK.startQuesPage(mContext, logPath);
	}

	// 打开svip充值界面
	private void showSVIPPage(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "showSVIPPage");
		String charge = String.valueOf(argsMap.get("charge"));
		String vip = String.valueOf(argsMap.get("vip"));
		String username = String.valueOf(argsMap.get("username"));
		alveliaSDK.setSingleParam("charge", charge);
		alveliaSDK.setSingleParam("vip", vip);
		alveliaSDK.setSingleParam("username", username);
		alveliaSDK.startSVIPPage(mContext);
	}

	// 控制客服开关
	private void alveliaSwitch(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "alveliaSwitch");
		Object openFlag = argsMap.get("openFlag");
		if (openFlag != null) {
			// Only the value "1" turns the service on; any other value turns it off, and an absent
			// key leaves the state unchanged.
			if (String.valueOf(openFlag).equals("1")) {
				alveliaSDK.setOn(true);
			} else {
				alveliaSDK.setOn(false);
			}
		}

	}

	private void showChatView(Map<String, Object> argsMap) {
		ObvifenLoggerHelper.info(TAG, "showChatView");
		String viewFlag = String.valueOf(argsMap.get("viewFlag"));
		if (viewFlag != null) {
			// After trimming, "0" hides the chat view; any other text, including "null" from an
			// absent key, shows it.
			if (viewFlag.trim().equals("0")) {
				alveliaSDK.startChatView(mContext, false);
			} else {
				alveliaSDK.startChatView(mContext, true);
			}
		} else {
			alveliaSDK.startChatView(mContext, true);
		}
	}

	@Override
	public void onDestroy() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on destory");
		Log.i(TAG, "QdPlugin onDestroy");
		// Releases the SDK's resources through its own onDestory method; the static fields still
		// point at the old instance afterward.
		alveliaSDK.onDestory();
	}

	@Override
	public void logout() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on logout");
		Log.i(TAG, "QdPlugin logout");
		// Forwards the logout to the SDK without clearing the shared bundle or static fields.
		alveliaSDK.logout();
	}

}
