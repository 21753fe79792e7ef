/*
 * Passes the raw phone-binding response string to the BindPhoneView given at construction, which
 * does the parsing; onFailed takes no action.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.inter.BindPhoneView;
import com.obteria.sdk.tools.ApiHttpUtils;

public class BindPhoneCallback implements ApiHttpUtils.HttpSingleListener {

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
