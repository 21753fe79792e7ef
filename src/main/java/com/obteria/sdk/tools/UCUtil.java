package com.obteria.sdk.tools;

import com.obteria.sdk.bean.ChannelParamsBean;

/**
 * UC广告归因上报（广告SDK不接入，只记录事件）
 */
public class UCUtil {
    private static UCUtil ucUtil;
    private ChannelParamsBean.UCParam ucParam;

    private UCUtil() {
    }

    public static UCUtil getInstance() {
        if (ucUtil == null) {
            ucUtil = new UCUtil();
        }
        return ucUtil;
    }

    public void ucInit(ChannelParamsBean.UCParam param) {
        if (param.getStatus() != 1) return;
        ucParam = param;
        LogUtils.d("UC 初始化 appId:" + param.getAppid());
    }

    public void ucRegister() {
        if (ucParam != null)
            LogUtils.d("UC 注册上报");
    }

    public void ucPay(float money) {
        if (ucParam != null)
            LogUtils.d("UC 付费上报 金额(元):" + money);
    }
}
