package com.obteria.sdk.alipay;

import java.util.Map;

/**
 * 支付宝app支付返回结果
 */
public class PayResultApp {
    private String resultStatus;

    public PayResultApp(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
