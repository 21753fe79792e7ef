package com.baidu.mobads.action.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import com.baidu.mobads.action.device.Logger;

public class HttpClient {

    private static ServerResponse createErrorResponse(int httpCode, String msg) {
        ServerResponse serverResponse = new ServerResponse(httpCode);
        serverResponse.setMessage(msg);
        return serverResponse;
    }

    public static ServerResponse execute(HttpRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // 连接超时
            httpURLConnection.setConnectTimeout(request.getTimeout());
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            // 请求方式
            httpURLConnection.setRequestMethod(request.getMethod());
            // 是否允许缓存
            httpURLConnection.setUseCaches(request.isUseCaches());
            // 设置请求头
            applyHeaders(httpURLConnection, request.getHeaders());
            // 将请求的 Body 写入到连接的输出流中
            if (request.getBody() != null) {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(request.getBody());
            }
            // 接收http请求的状态码
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode / 100 == 2) {
                return readResponse(httpURLConnection.getInputStream(), responseCode);
            } else {
                return createErrorResponse(responseCode, httpURLConnection.getResponseMessage());
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            return createErrorResponse(-1, e.getMessage());
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    private static ServerResponse readResponse(InputStream inputStream, int httpCode) {
        ServerResponse serverResponse = new ServerResponse(httpCode);
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] data = new byte[1024];
                while (true) {
                    int readLength = inputStream.read(data);
                    if (readLength == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(data, 0, readLength);
                }
                String responseBody = byteArrayOutputStream.toString();
                if (!TextUtils.isEmpty(responseBody)) {
                    serverResponse.parse(responseBody);
                }
            } catch (IOException e) {
                Logger.debug(e.getMessage());
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e2) {
                    Logger.debug(e2.getMessage());
                }
            }
        }
        return serverResponse;
    }

    private static void applyHeaders(HttpURLConnection connection, Map headers) {
        if (headers != null && headers.size() != 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                connection.setRequestProperty(key, (String) headers.get(key));
            }
        }
    }
}
