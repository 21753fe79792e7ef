/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, a payment service that can't be
 * reached here). Every payment answers unpaid (resultStatus 6001, cancelled) unless a test sets
 * nextResultStatus, which answers the next payment only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by a test: the resultStatus of the next payment (e.g. "9000"); unpaid otherwise. */
    public static volatile String nextResultStatus;
    /** The order string of the last payment asked for. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    private static synchronized String answer(String orderInfo) {
        lastOrderInfo = orderInfo;
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + answer(orderInfo) + "};memo={};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", answer(orderInfo));
        result.put("memo", "");
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
