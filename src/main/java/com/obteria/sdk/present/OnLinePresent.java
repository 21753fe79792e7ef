/*
 * Reports the session as online by posting the user's token to the online endpoint, and stops
 * online tracking when the server answers with a rejection.
 */
package com.obteria.sdk.present;

import android.content.Context;
import android.content.Intent;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.OnLineBean;
import com.obteria.sdk.dialog.OnLineDialog;
import com.obteria.sdk.service.OnLineService;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;

import org.json.JSONException;

public class OnLinePresent {

    /**
     * context is final because the anonymous listener uses it to stop OnLineService. A parsed
     * reply with any errno other than 1 stops that service and shows the server's msg in an
     * OnLineDialog on the SDK activity. A null bean or a network failure leaves the service
     * running.
     */
    public void sendOnLineTime(final Context context, String token) {

        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", token);
            String sign = SignTool.getSign(context, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/user/online?sign=" + sign, json.toString().getBytes(), new ApiHttpUtils.HttpSingleListener() {
                @Override
                public void onSuccess(String doSuccessJson) {
                    LogUtils.d("sendOnLineTime:onSuccess-------" + doSuccessJson);
                    OnLineBean bean = GsonUtil.GsonToBean(doSuccessJson, OnLineBean.class);
                    if (bean != null && bean.getErrno() != 1) {
                        context.stopService(new Intent(context, OnLineService.class));
                        new OnLineDialog(Wan3456.getInstance().getActivity()).showDialog(bean.getMsg());
                    }
                }
                @Override
                public void onFailed(int errno) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
