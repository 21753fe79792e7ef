/*
 * Sends info and debug messages to LogCacheUtils with a fixed version tag, and errors and warnings
 * straight to Android Log under TAG.
 */
package com.obteria.sdk.tools;

import android.util.Log;

/**
 * 检测信息工具类
 */
public class LogUtils {
    private static final String TAG = "gamesdk_4.5.5";

    private static final boolean isDebug = true;

    public LogUtils() {
    }

    public static void i(String info) {
        LogCacheUtils.i("4.5.5", info);
    }

    /**
     * The int argument is not passed on.
     */
    public static void i(int TAG, String info) {
        i(info);
    }

    public static void d(String debug) {
        LogCacheUtils.d("4.5.5", debug);
    }

    public static void e(int code, String erorr) {
        Log.e(TAG, erorr);
    }

    public static void w(int code, String warn) {
        Log.w(TAG, warn);
    }
}
