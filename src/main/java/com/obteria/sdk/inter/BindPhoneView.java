package com.obteria.sdk.inter;

public interface BindPhoneView {
    void bindPhoneCallback(String identifyStatus);

    void unBindPhoneCallback();
}
