package com.obvifen.commonsdk.log;

import android.util.Log;

public class ObvifenLoggerHelper {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
