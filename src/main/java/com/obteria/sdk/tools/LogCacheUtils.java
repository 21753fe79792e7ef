package com.obteria.sdk.tools;

import android.util.Log;

import java.util.LinkedList;

/**
 * 输出日志，并缓存最近的日志，崩溃时一并写入日志文件
 */
public class LogCacheUtils {
    private static final int MAX_LINES = 100;
    private static final LinkedList<String> cache = new LinkedList<String>();

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        put(msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        put(msg);
    }

    private static synchronized void put(String msg) {
        cache.add(msg);
        if (cache.size() > MAX_LINES) {
            cache.removeFirst();
        }
    }

    public static synchronized String getCache() {
        StringBuilder sb = new StringBuilder();
        for (String line : cache) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
