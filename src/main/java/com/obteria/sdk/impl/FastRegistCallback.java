/*
 * Handles the quick-registration reply for a RegistPresent. The presenter's dialog is closed on
 * both paths. A network failure goes to registFail, and a successful reply's account data goes to
 * fastRegistCallback.
 */
package com.obteria.sdk.impl;

import android.text.TextUtils;

import com.obteria.sdk.bean.FastRegistBean;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Utils;

public class FastRegistCallback implements ApiHttpUtils.HttpSingleListener {

    private RegistPresent registPresent;

    public FastRegistCallback(RegistPresent registPresent) {
        this.registPresent = registPresent;
    }

    @Override
    public void onFailed(int errorCode) {
        registPresent.dialog.cancel();
        registPresent.registCallbackView.registFail();
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("快速注册--->"+result);
        registPresent.dialog.cancel();
        // An empty body returns with no view callback at all, so the view gets neither success nor
        // failure.
        if(TextUtils.isEmpty(result))return;
        FastRegistBean fastRegistBean = GsonUtil.GsonToBean(result, FastRegistBean.class);
        // errno 1 is the success code here. Other codes show only a toast and do not go through
        // registFail.
        if(fastRegistBean.getErrno()!=1){
            ToastTool.showToast(Utils.getApp(), fastRegistBean.getMsg(), 2000);
            return;
        }

        registPresent.registCallbackView.fastRegistCallback(fastRegistBean.getData());


    }
}
