/*
 * Passes the raw payment-method list response to the PayListener's payListSuccess, which handles
 * parsing; onFailed takes no action.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.present.PayListener;
import com.obteria.sdk.tools.ApiHttpUtils;

/**
 * 游戏内获取支付列表回调
 */

public class PayListCallback implements ApiHttpUtils.HttpSingleListener {

    private PayListener payListener;

    public PayListCallback(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onSuccess(String result) {
        payListener.payListSuccess(result);
    }

    @Override
    public void onFailed(int errorCode) {

    }
}
