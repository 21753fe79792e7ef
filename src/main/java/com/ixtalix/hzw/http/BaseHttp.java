package com.ixtalix.hzw.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 网络请求：在子线程里 GET，结果回到主线程
 */
public class BaseHttp {

    public interface RequestCallback {
        void success(String msg);

        void fail(String msg);
    }

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    protected static void get(final String url, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
                    }
                    Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    body = scanner.hasNext() ? scanner.next() : "";
                    conn.disconnect();
                } catch (Exception e) {
                    error = e.toString();
                }
                final String msg = body;
                final String errMsg = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errMsg == null) {
                            callback.success(msg);
                        } else {
                            callback.fail(errMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
