package com.obteria.sdk.tools;

/**
 * 百度广告归因上报（广告SDK不接入，只记录事件）
 */
public class BaiduUtil {
    private static BaiduUtil baiduUtil;

    private BaiduUtil() {
    }

    public static BaiduUtil getInstance() {
        if (baiduUtil == null) {
            baiduUtil = new BaiduUtil();
        }
        return baiduUtil;
    }

    public void reportAppRegister() {
        LogUtils.d("百度 注册上报");
    }
}
