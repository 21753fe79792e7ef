package com.alvelia.sdk;

import android.content.Context;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.HashMap;
import java.util.Map;

// 游戏信息（gameid、渠道、签名key、包信息）和用户信息（区服、账号、角色……）
class USUserInfo {
	private static String TAG = USUserInfo.class.getSimpleName();
	private static Map<String, String> gameInfo = new HashMap<String, String>();
	private static Map<String, String> userInfo = new HashMap<String, String>();

	static void setContext(Context context, String gameid, String sdkKey) {
		gameInfo.put("gameid", gameid);
		// 接入方在sdkKey处传入渠道号，它同时作为签名key
		gameInfo.put("ditchid", sdkKey);
		gameInfo.put("key", sdkKey);
		gameInfo.put("sdkver", QDAlveliaSdk.OBVIFEN_SDK_ANDROID_SVN_VERSION);
		gameInfo.put("packagename", context.getPackageName());
		try {
			gameInfo.put("packageversion", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			USMakeLog.e(TAG, e.toString());
		}
	}

	static void setUserInfo(Map<String, String> params) {
		userInfo.putAll(params);
	}

	static void setSingleParam(String attrName, String value) {
		userInfo.put(attrName, value);
	}

	static Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>(gameInfo);
		params.putAll(userInfo);
		return params;
	}

	// 取一项信息，没有时为""
	static String output(String attrName) {
		String value = userInfo.get(attrName);
		if (value == null)
			value = gameInfo.get(attrName);
		return value == null ? "" : value;
	}

	// 取一项信息，并以请求字段名放入请求参数
	static String output(Map<String, String> msgParams, String attrName, String paramName) {
		String value = output(attrName);
		msgParams.put(paramName, value);
		return value;
	}

	// 放入角色请求的游戏、区服、账号和角色字段，返回其签名 md5(gameid+pid+serverid+roleid+uid+key)
	static String outputRole(Map<String, String> msgParams) {
		String gameid = output(msgParams, "gameid", "gameid");
		String pid = output(msgParams, "pid", "platform");
		String serverid = output(msgParams, "serverid", "server_id");
		String uid = output(msgParams, "uid", "user_number");
		String roleid = output(msgParams, "roleid", "role_id");
		return USHttpReq.md5(gameid + pid + serverid + roleid + uid + output("key"));
	}

	// 退出登录：清除用户信息，保留游戏信息
	static void resetInfo() {
		userInfo.clear();
	}
}
