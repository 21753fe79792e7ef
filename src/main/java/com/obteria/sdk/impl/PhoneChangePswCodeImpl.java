package com.obteria.sdk.impl;

import com.obteria.sdk.tools.HttpUtils_2;

public class PhoneChangePswCodeImpl implements HttpUtils_2.HttpSingleListener {

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailed(int errorCode) {

    }

}
