/*
 * Passes the raw in-game payment response to the PayListener's paySuccess, which handles parsing;
 * onFailed takes no action.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.present.PayListener;
import com.obteria.sdk.tools.ApiHttpUtils;

/**
 * 游戏内支付回调
 */

public class PayCallback implements ApiHttpUtils.HttpSingleListener {

    private PayListener payListener;

    public PayCallback(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onSuccess(String result) {
        payListener.paySuccess(result);
    }

    @Override
    public void onFailed(int errorCode) {

    }
}
