/*
 * Finishes SDK initialisation from the server reply and reports the result to the init listener
 * held by the SDK singleton: code 0 with a message on failure, 1 on success. An empty body, a
 * non-1 errno and a network failure each also show a toast. A required app or SDK update stops the
 * flow before the singleton is marked initialised, and the listener is not called in that case.
 */
package com.obteria.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.InitBean;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

public class InitCallback implements ApiHttpUtils.HttpSingleListener {

    private Context mContext;

    public InitCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.i(35, "InitTask back>>>>>" + result);
        if (TextUtils.isEmpty(result)) {
            Wan3456.getInstance().getInitCallBackListener().callback(0, "初始化数据错误");
            ToastTool.showToast(mContext, "初始化失败", 3000);
            return;
        }
        InitBean bean = GsonUtil.GsonToBean(result, InitBean.class);
        if (bean.getErrno() != 1) {
            Wan3456.getInstance().getInitCallBackListener().callback(0, bean.getMsg());
            ToastTool.showToast(mContext,bean.getMsg(), 3000);
            return;
        }

        InitBean.InitData data = bean.getData();
        if (Helper.checkUpdate(mContext, data.getUpdate(), data.getUpdate_version())) {
            Helper.update(mContext, data);
            return;
        }
        //SDK更新
        InitBean.SdkUpdate sdkUpdate = data.getSdkUpdate();
        // An SDK update is applied only when sdkType is non-zero and the reported version contains
        // the fixed string below. Otherwise initialisation goes on as normal.
        if(sdkUpdate != null && sdkUpdate.getSdkType() != 0) {
            if(sdkUpdate.getSdkVersion().contains("4.5.5")) {
                Helper.update(mContext, sdkUpdate);
                return;
            }

        }

        //初始成功
        Wan3456.getInstance().setHasInit(true);
        // The init flag and data are set before the success callback, so a listener that reacts to
        // code 1 already sees the initialised state.
        Wan3456.getInstance().setInitData(data);
        Wan3456.getInstance().getInitCallBackListener().callback(1, "初始化成功");

    }

    @Override
    public void onFailed(int errorCode) {
        Wan3456.getInstance().getInitCallBackListener().callback(0, "网络不可用");
        ToastTool.showToast(mContext, "初始化失败", 3000);
    }

}
