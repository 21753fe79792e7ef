package com.obteria.sdk.impl;

import com.obteria.sdk.inter.BindPhoneView;
import com.obteria.sdk.tools.HttpUtils_2;

public class BindPhoneCallback implements HttpUtils_2.HttpSingleListener {

    private BindPhoneView bindPhoneListener;

    public BindPhoneCallback(BindPhoneView bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
    }

    @Override
    public void onSuccess(String result) {
        bindPhoneListener.bindPhoneCallback(result);
    }

    @Override
    public void onFailed(int errorCode) {

    }
}
