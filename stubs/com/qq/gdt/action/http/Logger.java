/*
 * Stand-in for the GDT Action SDK's logger (com.qq.gdt.action.http.Logger): writes to android.util.Log
 * under the tag "GDTAction".
 */
package com.qq.gdt.action.http;

import android.util.Log;

public class Logger {
    private static final String TAG = "GDTAction";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
