/*
 * Provides a connectivity check and a blocking JSON POST. postURL gets a connection from
 * getHttpURLConnection, which sets the method, a charset header and the timeouts. It then writes
 * the JSON body and hands the connection to commonGetResult, which reads the response as one UTF-8
 * string. Any IOException, including timeouts and error statuses that make getInputStream throw,
 * ends in a null result.
 */
package com.obteria.sdk.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetTool {
    /**
     * Returns true as soon as any reported network is CONNECTED; false when the service or the
     * list is null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String postURL(String url, JSONObject params) {
        try {
            // A null url returns null without opening a connection.
            if (url == null) {
                return null;
            }
            HttpURLConnection httpURLConnection = getHttpURLConnection(url,
                    "POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // The body is params.toString() encoded with the platform default charset.
            byte[] parameters = params.toString().getBytes();
            outputStream.write(parameters);
            outputStream.flush();
            outputStream.close();
            return commonGetResult(httpURLConnection);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static HttpURLConnection getHttpURLConnection(String urlStr, String method) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlStr).openConnection();
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        // Connecting times out after 5 s and reading after 10 s; either raises an IOException that
        // postURL turns into null.
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setReadTimeout(10000);
        return httpURLConnection;
    }

    private static String commonGetResult(HttpURLConnection httpURLConnection) throws IOException {
        if (httpURLConnection == null) {
            return null;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"), 8192);
        StringBuffer stringBuffer = new StringBuffer("");
        String lineString = null;
        // readLine strips line breaks, so a response of "a\nb" comes back as "ab".
        while ((lineString = bufferedReader.readLine()) != null) {
            stringBuffer.append(lineString);

        }
        bufferedReader.close();
        return stringBuffer.toString();
    }
}
