package com.obteria.sdk.alipay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        String prefix = "resultStatus={";
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith(prefix)) {
                resultStatus = resultParam.substring(prefix.length(), resultParam.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
