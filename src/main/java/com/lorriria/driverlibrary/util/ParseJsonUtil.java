package com.lorriria.driverlibrary.util;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 读取 zip 模式的游戏配置（InitBean.data.configUrl.jsonUrl），格式：
 * <pre>{"zip": "game_v1.zip", "host": "https://cdn.example/game/"}</pre>
 * zip：游戏压缩包相对 host 的路径（必填）；
 * host：压缩包与游戏入口所在的目录，以 / 结尾（可省，省略时为 jsonUrl 所在的目录，见 parseHost）。
 */
public class ParseJsonUtil {

    public interface ParseCallback {
        void parseSuccess(String downloadPath, String baseHost);

        void parseFail(String msg);
    }

    /*地址所在的目录（去掉参数，以 / 结尾）；不是 http(s) 地址时返回 ""*/
    public String parseHost(String url) {
        if (url == null || !url.matches("https?://[^/?#]+/.*")) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    /*在子线程请求 jsonUrl 并解析，回调也在子线程*/
    public void parseFileJsonOnLine(final String jsonUrl, final ParseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String zip;
                String host;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(jsonUrl).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    zip = json.getString("zip");
                    host = json.optString("host", parseHost(jsonUrl));
                } catch (Exception e) {
                    callback.parseFail(e.toString());
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                callback.parseSuccess(zip, host);
            }
        }).start();
    }
}
