/*
 * Extends the shared login handling for automatic login. After the base flow runs, the response is
 * parsed again to decide whether to fall back to manual login.
 */
package com.obteria.sdk.impl;

import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.present.BasePresent;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.SharedPreferencesManage;

public class AutoLoginCallback extends LoginCallback {

    public AutoLoginCallback(BasePresent basePresent) {
        super(basePresent);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        UserBean bean = GsonUtil.GsonToBean(result, UserBean.class);
        SharedPreferencesManage.getInstance().setUserName(mBasePresent.mUserName);
        // The current user name is saved before this check, so it is stored even when login fails.
        // A null bean covers a reply that cannot be parsed.
        if(bean == null || bean.getErrno()!=1){
            mBasePresent.mLoginDialog.initLoginView();
        }
    }
}
