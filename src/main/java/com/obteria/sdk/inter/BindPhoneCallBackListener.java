package com.obteria.sdk.inter;

public interface BindPhoneCallBackListener {
    void onBindPhoneSuccess(int identifyStatus);
}
