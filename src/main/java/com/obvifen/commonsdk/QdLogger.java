package com.obvifen.commonsdk;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

public class QdLogger {
	public static void i(String tag, String msg) {
		ObvifenLoggerHelper.info(tag, msg);
	}
}
