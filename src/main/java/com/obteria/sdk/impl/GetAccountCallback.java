/*
 * When errno is 1, turns the reply's accounts_list into one string with Tool.List2String and
 * stores it as the saved account list. The Context argument is not kept, and a failure only logs.
 */
package com.obteria.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.bean.AccountsBean;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.Tool;

import java.util.List;

public class GetAccountCallback implements ApiHttpUtils.HttpSingleListener {

    public GetAccountCallback(Context mContext) {
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d("获取账号列表-------->"+result);
        if(TextUtils.isEmpty(result))return;
        AccountsBean bean = GsonUtil.GsonToBean(result, AccountsBean.class);
        if(bean.getErrno()==1){
            //处理账号数据 保存到本地
            List accountsList = bean.getData().getAccounts_list();
            String accounts = Tool.List2String(accountsList);
            // This replaces any earlier stored list. LoginCallback later reads it back with
            // Tool.String2List and moves the latest user to the front.
            SharedPreferencesManage.getInstance().setAccountList(accounts);

        }
    }

    @Override
    public void onFailed(int errorCode) {
        LogUtils.d("获取账号列表失败-------->");
    }
}
