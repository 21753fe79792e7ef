/*
 * Sends a JSON string as an HTTP POST body and reports the outcome through a PostCallback, all
 * synchronously on the calling thread. postJson opens a connection set up by getHttpURLConnection
 * and writes the body. It then hands the joined response text to onSuccess for status 200, or
 * passes an ErrorInfo to onFailure. Anything thrown, including setup errors rethrown by the
 * helper, ends in onFailure with code -1, and the finally block releases the connection and both
 * streams on every path.
 */
package com.kwai.monitor.http;

import android.text.TextUtils;

import com.kwai.monitor.error.ErrorInfo;
import com.kwai.monitor.net.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttpPoster {
    private static final String TAG = JsonHttpPoster.class.getSimpleName();

    /**
     * Blocks on network I/O, so callers need to run it off the Android main thread; there the
     * platform normally throws, and the call ends in onFailure with -1.
     */
    public void postJson(String url, String json, PostCallback postCallback) {
        HttpURLConnection httpURLConnection = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        try {
            httpURLConnection = getHttpURLConnection(url, "POST");
            httpURLConnection.connect();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream()));
            bufferedWriter.write(json);
            bufferedWriter.flush();
            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // goes to onFailure with the server's code and message.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Reading stops at the end of the stream or at the first empty line.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (TextUtils.isEmpty(readLine)) {
                        break;
                    }
                    // Lines are joined with no separator, so a body sent as {"a": on one line and
                    // 1} on the next becomes {"a":1}.
                    sb.append(readLine);
                }
                postCallback.onSuccess(sb.toString());
            } else {
                Logger.error(TAG, "response code error:" + httpURLConnection.getResponseCode());
                postCallback.onFailure(new ErrorInfo(httpURLConnection.getResponseCode(), httpURLConnection.getResponseMessage()));
            }
        } catch (Throwable th) {
            Logger.error(TAG, "postRequestByJson error:" + th.getMessage());
            // Code -1 marks a thrown error rather than an HTTP status.
            postCallback.onFailure(new ErrorInfo(-1, th.getMessage()));
            th.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs and rethrows instead of returning null when the URL is malformed or the connection
     * cannot be opened, so postJson's catch handles the failure.
     */
    private HttpURLConnection getHttpURLConnection(String url, String method) throws IOException {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 5000 ms, which bounds how long postJson
            // can block at each stage.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        } catch (Exception e) {
            Logger.error(TAG, "getHttpURLConnection error:" + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return httpURLConnection;
    }
}
