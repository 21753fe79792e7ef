package com.obteria.sdk.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 接口请求，交给 HttpUtils 执行；四个接口域名可统一指向 baseUrl
 */
public class ApiHttpUtils {

    private static final String[] HOSTS = {"https://api.game-sdk.example", "https://api.sdkhost.example",
            "https://game-api.example", "https://api.sdk.example"};

    /**
     * 接口域名替换为此地址（如 http://127.0.0.1:8080）；为 null 时使用原域名
     */
    public static String baseUrl = null;

    private static final ApiHttpUtils instance = new ApiHttpUtils();

    public interface HttpSingleListener extends HttpUtils.HttpSingleListener {
    }

    private ApiHttpUtils() {
    }

    /**
     * 首次调用的线程即回调所在线程（主线程）
     */
    public static ApiHttpUtils getInstance() {
        HttpUtils.getInstance();
        return instance;
    }

    private static String url(String url) {
        if (baseUrl != null) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return baseUrl + url.substring(host.length());
                }
            }
        }
        return url;
    }

    public void doPost(String url, byte[] postData, HttpSingleListener listener) {
        HttpUtils.getInstance().doPost(url(url), postData, listener);
    }

    public void doPost(String url, JSONObject jsonObject, HttpSingleListener listener) {
        HttpUtils.getInstance().doPost(url(url), jsonObject, listener);
    }

    public void uploadFile(String url, Map<String, String> textParams, Map<String, File> fileParams) {
        HttpUtils.getInstance().uploadFile(url(url), new HashMap<String, Object>(textParams), fileParams);
    }
}
