/*
 * Extends the shared login handling for phone logins. After the base flow, the response is parsed
 * again. On errno 1, closeTimes is called on the presenter, and for a newly registered account a
 * registration event is reported to five reporting tools.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.present.BasePresent;
import com.obteria.sdk.present.PhoneLoginPresent;
import com.obteria.sdk.tools.BaiduUtil;
import com.obteria.sdk.tools.GDTActionUtil;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.KuaishouUtil;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToutiaoUtil;
import com.obteria.sdk.tools.UCUtil;

public class PhoneLoginCallback extends LoginCallback {

    private PhoneLoginPresent phoneLoginPresent;

    public PhoneLoginCallback(BasePresent basePresent) {
        super(basePresent);
        // The cast requires the presenter to be a PhoneLoginPresent; any other BasePresent fails
        // here with a ClassCastException.
        phoneLoginPresent = (PhoneLoginPresent) basePresent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        SharedPreferencesManage.getInstance().setUserName(mBasePresent.mUserName);
        UserBean bean = GsonUtil.GsonToBean(result, UserBean.class);
        if (bean == null || bean.getErrno() != 1) {
            //登录失败（父类已提示）
            return;
        }
        phoneLoginPresent.closeTimes();
        // isRegister 1 marks a login that created the account; for other logins no registration
        // event is reported.
        if(bean.getData().getIsRegister() == 1) {
            //注册上报
            //百度SDK
            BaiduUtil.getInstance().reportAppRegister();
            //广点通SDK
            GDTActionUtil.getInstance().reportAppRegister();
            //今日头条sdk 注册
            ToutiaoUtil.getInstance().setRegister("account", true);
            //快手广告注册上报
            KuaishouUtil.getInstance().ksRegister();
            //UC广告注册上报
            UCUtil.getInstance().ucRegister();
        }
    }
}
