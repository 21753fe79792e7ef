/*
 * Stand-in for the Baidu OCPC action SDK's logger (com.baidu.mobads.action.device.Logger):
 * writes to android.util.Log under the tag "BaiduAction".
 */
package com.baidu.mobads.action.device;

import android.util.Log;

public class Logger {
    private static final String TAG = "BaiduAction";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable throwable) {
        Log.d(TAG, msg, throwable);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
