/*
 * Handles the SMS code reply for a BasePhoneSMSPresent. The presenter's dialog closes on every
 * outcome, and an empty body or a non-1 errno becomes a toast. A successful reply's data goes to
 * getPhoneSMSSuccess.
 */
package com.obteria.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.bean.PhoneSMSBean;
import com.obteria.sdk.present.BasePhoneSMSPresent;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

public class PhoneSmsCallback implements ApiHttpUtils.HttpSingleListener {

    /**
     * Used only for the toasts; the presenter is reached separately.
     */
    private Context mContext;
    private BasePhoneSMSPresent mBasePresent;

    public PhoneSmsCallback(Context mContext, BasePhoneSMSPresent mBasePresent) {
        this.mContext = mContext;
        this.mBasePresent = mBasePresent;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is closed before any check, so it cannot stay open after an early return.
        mBasePresent.closeDialog();
        LogUtils.i(35,"获取短信码------" + result);
        if (TextUtils.isEmpty(result)) {
            //网络异常
            ToastTool.showToast(mContext, "网络异常,请稍后再试！", 2500);
            return;
        }

        PhoneSMSBean bean = GsonUtil.GsonToBean(result, PhoneSMSBean.class);
        if (bean.getErrno() != 1) {
            //获取短信码失败
            ToastTool.showToast(mContext, bean.getMsg(), 2500);
            return;
        }
        mBasePresent.getPhoneSMSSuccess(bean.getData());
    }

    @Override
    public void onFailed(int errorCode) {
        mBasePresent.closeDialog();
    }
}
