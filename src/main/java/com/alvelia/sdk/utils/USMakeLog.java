/*
 * Sends messages to Android's Log under one fixed tag, with the caller's tag added to the front of
 * the message text in brackets.
 */
package com.alvelia.sdk.utils;

import android.util.Log;

public class USMakeLog {
	public static void d(String tag, String msg) {
		// For example, d("Net", "ok") logs "[Net] ok" at debug level.
		Log.d("Alvelia", "[" + tag + "] " + msg);
	}

	public static void w(String tag, String msg) {
		Log.w("Alvelia", "[" + tag + "] " + msg);
	}

	public static void e(String tag, String msg) {
		Log.e("Alvelia", "[" + tag + "] " + msg);
	}

	public static void i(String tag, String msg) {
		Log.i("Alvelia", "[" + tag + "] " + msg);
	}

	public static void v(String tag, String msg) {
		Log.v("Alvelia", "[" + tag + "] " + msg);
	}
}
