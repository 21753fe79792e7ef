/*
 * Stand-in for the Kuaishou monitor SDK's logger (com.kwai.monitor.net.Logger): writes to android.util.Log.
 */
package com.kwai.monitor.net;

import android.util.Log;

public class Logger {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
