package com.alvelia.sdk;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USMakeLog;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class USUrlEnvSet {
	private static String TAG = USUrlEnvSet.class.getSimpleName();
	static String URL_CHECK_SWITCH, URL_CHECK_SVIP, URL_GET_SER_NUMBER, URL_CHECK_MSG;
	public static String URL_UPLOAD_LOG;
	private static String base;

	static {
		setBase("https://sdk.support.example");
	}

	// 客服服务器地址，所有请求和页面都由它拼出
	public static void setBase(String host) {
		base = host;
		URL_CHECK_SWITCH = host + "/api/check_status.php";
		URL_CHECK_SVIP = host + "/api/svip.php";
		URL_GET_SER_NUMBER = host + "/api/post.php";
		URL_CHECK_MSG = host + "/api/message.php";
		URL_UPLOAD_LOG = host + "/api/post.php?ac=file&GameId=7890&DitchId=110110&Platform=1203";
	}

	static String genQuesPageURL() {
		return genPageURL("/h5/question.php");
	}

	static String genSVIPPageURL() {
		return genPageURL("/h5/svip.php");
	}

	static String genChatPageURL() {
		return genPageURL("/h5/chat.php");
	}

	// 页面地址带上游戏和用户信息及签名
	private static String genPageURL(String page) {
		Map<String, String> msgParams = new LinkedHashMap<String, String>();
		String sign = USUserInfo.outputRole(msgParams);
		USUserInfo.output(msgParams, "username", "u_name");
		USUserInfo.output(msgParams, "level", "level");
		USUserInfo.output(msgParams, "vip", "vip");
		USUserInfo.output(msgParams, "charge", "c_money");
		USUserInfo.output(msgParams, "ditchid", "ditch_id");
		USUserInfo.output(msgParams, "sdkver", "SdkVersion");
		msgParams.put("sign", sign);
		StringBuilder url = new StringBuilder(base + page);
		try {
			char sep = '?';
			for (Map.Entry<String, String> e : msgParams.entrySet()) {
				url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (Exception e) {
			USMakeLog.e(TAG, e.toString());
		}
		return url.toString();
	}
}
