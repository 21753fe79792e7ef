package com.obvifen.commonsdk;

import android.content.Context;

import com.obvifen.sourcecodes.QdConfigIni;

import java.util.HashMap;

public class QdPlatInfo {
	private static QdPlatInfo instance = new QdPlatInfo();

	public static QdPlatInfo getInstance() {
		return instance;
	}

	public String getDitchId() {
		return getParam("qdCommonSdkDitchInfo", "ditchId");
	}

	public static String getCommAppid(Context context) {
		return getParam("qdCommonSdkPlatInfo", "YS_ClientId");
	}

	public static String getCommAppkey(Context context) {
		return getParam("qdCommonSdkPlatInfo", "YS_ClientKey");
	}

	private static String getParam(String section, String key) {
		if (QdConfigIni.getParams().isEmpty()) {
			QdConfigIni.initParams();
		}
		HashMap<String, String> values = QdConfigIni.getParams().get(section);
		String value = values == null ? null : values.get(key);
		return value == null ? "" : value;
	}
}
