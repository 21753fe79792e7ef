package com.ixtalix.hzw.http;

/**
 * 请求游戏壳的初始化配置（InitBean 的 JSON）
 */
public class InitHttp extends BaseHttp {

    /*初始化配置服务器的地址*/
    public static String BASE_URL = "https://init.example";

    /**
     * @param userLanguagePath 用户选择的语言，"/userLanguage/xx" 或 ""
     */
    public static void queryInitUrl(String sysLang, String deviceId, String userLanguagePath, RequestCallback callback) {
        get(BASE_URL + "/api/init/sysLanguage/" + sysLang + "/deviceId/" + deviceId + userLanguagePath, callback);
    }
}
