package com.obteria.sdk.tools;

import android.content.Context;

import com.obteria.sdk.bean.ChannelParamsBean;

/**
 * 今日头条广告归因上报（广告SDK不接入，只记录事件）
 */
public class ToutiaoUtil {
    private static ToutiaoUtil toutiaoUtil;
    private ChannelParamsBean.ToutiaoParam toutiaoParam;

    private ToutiaoUtil() {
    }

    public static ToutiaoUtil getInstance() {
        if (toutiaoUtil == null) {
            toutiaoUtil = new ToutiaoUtil();
        }
        return toutiaoUtil;
    }

    public void init(Context context, ChannelParamsBean.ToutiaoParam param) {
        toutiaoParam = param;
        LogUtils.d("头条 初始化 aid:" + param.getAid() + " channel:" + param.getChannel());
    }

    public void setRegister(String method, boolean isSuccess) {
        if (toutiaoParam != null)
            LogUtils.d("头条 注册上报 方式:" + method + " 结果:" + isSuccess);
    }

    public void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        if (toutiaoParam != null)
            LogUtils.d("头条 付费上报 订单:" + contentId + " 金额:" + currencyAmount + currency + " 方式:" + paymentChannel + " 结果:" + isSuccess);
    }
}
