/*
 * Shared handler for login replies, used directly and as the base of the auto and phone login
 * callbacks. On errno 1 it refreshes the presenter's registration data and opens either binding or
 * certification in the login dialog. It then saves the credentials and recent-account order,
 * starts the online-time service when enabled, and passes the user id to doLogin on a utility
 * singleton. Any exception in this flow is caught and saved together with the raw response.
 */
package com.obteria.sdk.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.exception.AppUncaughtExceptionHandler;
import com.obteria.sdk.present.BasePresent;
import com.obteria.sdk.service.OnLineService;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.QuxuanUtil;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Tool;

import java.util.List;

public class LoginCallback implements ApiHttpUtils.HttpSingleListener {
    /**
     * This field is public so subclasses can reach the presenter's context, user name and dialog.
     */
    public BasePresent mBasePresent;

    public LoginCallback(BasePresent basePresent) {
        this.mBasePresent = basePresent;
    }

    @Override
    public void onSuccess(String result) {
                // The whole flow sits in one try block, so a parse failure or a missing field is
                // saved with the response instead of propagating.
                try {
            LogUtils.d("登录------" + result);
            // The dialog is closed first, so it is dismissed on every branch, including the early
            // returns.
            mBasePresent.closeDialog();
            if (TextUtils.isEmpty(result)) {
                //网络异常
                ToastTool.showToast(mBasePresent.mContext, "网络异常,请稍后再试！", 2500);
                return;
            }
            UserBean bean = GsonUtil.GsonToBean(result, UserBean.class);
            if (bean.getErrno() != 1) {
                //登录失败
                ToastTool.showToast(mBasePresent.mContext, bean.getMsg(), 2500);
                return;
            }
            //更新注册弹窗数据
            mBasePresent.updataRegistNum();
            //保存注册方式的图标
            mBasePresent.saveRegistPic();

            UserBean.UserData data = bean.getData();
            data.setUserName(mBasePresent.mUserName);
            //登录成功 显示实名认证信息
            if (data.getIdentifyAsk() == 1) {
                mBasePresent.mLoginDialog.checkToBind(data);
            } else {
                mBasePresent.mLoginDialog.initCerView(data);
            }
            //保存账号数据到本地
            saveAccount();
            //启动在线时长推送
            postOnLineTime(data);
            QuxuanUtil.getInstance().doLogin(data.getUserid()+"");

        } catch (Exception e) {
            e.printStackTrace();
            AppUncaughtExceptionHandler.getInstance().saveExceptionToSdcard(e, result);
        }
    }



    /**
     * 保存账号数据到本地
     */
    private void saveAccount() {
        //本次账号不为空
        if (TextUtils.isEmpty(mBasePresent.mUserName) || TextUtils.isEmpty(mBasePresent.mPassword)) return;


        //保存当前账号密码
        SharedPreferencesManage.getInstance().setUserName(mBasePresent.mUserName);
        SharedPreferencesManage.getInstance().setPassword(mBasePresent.mUserName, mBasePresent.mPassword);

        //保存账号列表
        String accountsString = SharedPreferencesManage.getInstance().getAccountList();
        // A null list stops here and leaves the order unchanged. The check above likewise skips
        // saving when the name or password is empty.
        List<String> accounts = (List<String>) Tool.String2List(accountsString);
        if(accounts == null)return;
        // Removing and then inserting at index 0 keeps the list free of duplicates, with the most
        // recent login first. For example, [a, b, c] becomes [b, a, c] after logging in as b.
        if (accounts.contains(mBasePresent.mUserName)) {
            accounts.remove(mBasePresent.mUserName);
        } 
        accounts.add(0, mBasePresent.mUserName);
        String accountList = Tool.List2String(accounts);
        SharedPreferencesManage.getInstance().setAccountList(accountList);
  
    }

    /**
     * 启动在线时长推送
     *
     * @param data
     */
    private void postOnLineTime(UserBean.UserData data) {
        //已开启在线时长推送
        if (data.getOnLinePushStatus() == 1) {
            Intent intent = new Intent(mBasePresent.mContext, OnLineService.class);
            Bundle bundle = new Bundle();
            bundle.putString("token", data.getToken());
            bundle.putLong("onlinePlusCycle", data.getOnLinePushCycle());
            intent.putExtras(bundle);
            mBasePresent.mContext.startService(intent);

        }
    }

    @Override
    public void onFailed(int errorCode) {
        // A network failure only closes the dialog and shows no toast, unlike an empty response.
        mBasePresent.closeDialog();
    }


}
