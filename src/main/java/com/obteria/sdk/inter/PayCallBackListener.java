package com.obteria.sdk.inter;

import com.obteria.sdk.bean.OrderInfo;

/**
 * 支付结果：14 成功，15 失败，17 威富通/兴业支付失败
 */
public interface PayCallBackListener {
    void callback(int code, OrderInfo orderInfo);
}
