/*
 * A request listener whose success and failure handlers both do nothing, so the response is
 * discarded.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.tools.ApiHttpUtils;

public class PhoneChangePswCodeImpl implements ApiHttpUtils.HttpSingleListener {

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailed(int errorCode) {

    }

}
