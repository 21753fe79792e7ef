/*
 * Reads per-channel reporting parameters from the server and starts each channel tool whose block
 * is present. The reply is parsed into ChannelParamsBean, whose data holds four optional parameter
 * blocks. Each non-null block is passed to its tool's singleton, and a missing block leaves that
 * tool uninitialised. onFailed takes no action.
 */
package com.obteria.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.YSApplication;
import com.obteria.sdk.bean.ChannelParamsBean;
import com.obteria.sdk.tools.GDTActionUtil;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.KuaishouUtil;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToutiaoUtil;
import com.obteria.sdk.tools.UCUtil;

public class GetChannelParamasCallback implements ApiHttpUtils.HttpSingleListener {

    private Context mContext;

    public GetChannelParamasCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("获取渠道参数列表：" + result);
        if (TextUtils.isEmpty(result)) return;
        ChannelParamsBean bean = GsonUtil.GsonToBean(result, ChannelParamsBean.class);
        // Unlike the other callbacks, only errno 0 counts as failure here, so every other code
        // goes on to initialisation, not just 1.
        if (bean.getErrno() == 0) return;

        ChannelParamsBean.ChannelData data = bean.getData();
        ChannelParamsBean.ToutiaoParam toutiaoParam = data.getToutiaoParam();
        ChannelParamsBean.GDTParam gdtParam = data.getGdtParam();
        ChannelParamsBean.UCParam ucParam = data.getUcParam();
        ChannelParamsBean.KuaishouParam ksParam = data.getKsParam();
        if (toutiaoParam != null) {
            ToutiaoUtil.getInstance().init(mContext, toutiaoParam);
        }
        if (gdtParam != null) {
            // This tool gets the application-wide context from YSApplication instead of the
            // context passed to the constructor.
            GDTActionUtil.getInstance().init(YSApplication.mContext, gdtParam);
        }
        if(ksParam != null) {
            KuaishouUtil.getInstance().ksInit(mContext,ksParam);
        }
        if(ucParam != null) {
            UCUtil.getInstance().ucInit(ucParam);
        }


    }

    @Override
    public void onFailed(int errorCode) {

    }
}
