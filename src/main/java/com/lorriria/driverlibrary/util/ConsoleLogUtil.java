package com.lorriria.driverlibrary.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 控制台日志：保留最近的日志给 ConsoleActivity 查看，调试模式打开时同时输出到 logcat
 */
public class ConsoleLogUtil {
    private static final String TAG = "ConsoleLog";
    private static final int MAX_SIZE = 500;
    private static final List<String> mLogs = new ArrayList<>();
    private static boolean isEnable = false;

    public static void setEnable(boolean enable) {
        isEnable = enable;
    }

    public static void logI(String msg) {
        logI(msg, "normal", 0);
    }

    public static void logI(String msg, String type, int code) {
        add("I", msg, type, code);
    }

    public static void logE(String msg, String type, int code) {
        add("E", msg, type, code);
    }

    private static void add(String level, String msg, String type, int code) {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        String line = time + " " + level + " [" + type + ":" + code + "] " + msg;
        synchronized (mLogs) {
            if (mLogs.size() >= MAX_SIZE) {
                mLogs.remove(0);
            }
            mLogs.add(line);
        }
        if (isEnable) {
            Log.println("E".equals(level) ? Log.ERROR : Log.INFO, TAG, line);
        }
    }

    /*日志的副本，按时间先后*/
    public static List<String> getLogs() {
        synchronized (mLogs) {
            return new ArrayList<>(mLogs);
        }
    }
}
