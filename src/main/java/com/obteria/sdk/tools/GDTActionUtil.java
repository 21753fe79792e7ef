package com.obteria.sdk.tools;

import android.content.Context;

import com.obteria.sdk.bean.ChannelParamsBean;

/**
 * 广点通广告归因上报（广告SDK不接入，只记录事件）
 */
public class GDTActionUtil {
    private static GDTActionUtil gdtActionUtil;
    private ChannelParamsBean.GDTParam gdtParam;

    private GDTActionUtil() {
    }

    public static GDTActionUtil getInstance() {
        if (gdtActionUtil == null) {
            gdtActionUtil = new GDTActionUtil();
        }
        return gdtActionUtil;
    }

    public void init(Context context, ChannelParamsBean.GDTParam param) {
        if (param.getStatus() != 1) return;
        gdtParam = param;
        LogUtils.d("广点通 初始化 actionId:" + param.getGdtActionId());
    }

    public void reportAppRegister() {
        if (gdtParam != null)
            LogUtils.d("广点通 注册上报");
    }

    public void reportAppPurchase(int fen) {
        if (gdtParam != null)
            LogUtils.d("广点通 付费上报 金额(分):" + fen);
    }
}
