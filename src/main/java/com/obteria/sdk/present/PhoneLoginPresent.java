/*
 * Sends a phone-number-plus-SMS-code login request and manages the state around it: the loading
 * dialog, a per-day counter in shared preferences, and the SMS countdown held by the login view.
 * phoneLogin builds and signs a JSON body and posts it with a PhoneLoginCallback that receives
 * this presenter. closeDialog and updataRegistNum override BasePresent hooks, and closeTimes stops
 * the view's code task. phoneLogin overwrites the inherited mContext and mUserName on every call.
 */
package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.impl.PhoneLoginCallback;
import com.obteria.sdk.login.PhoneLoginView;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.view.LoginDialog;

import java.util.Calendar;

import org.json.JSONException;

public class PhoneLoginPresent extends BasePresent {
    private Dialog dialog;
    private PhoneLoginView phoneLoginView;

    public PhoneLoginPresent(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
    }

    public PhoneLoginPresent(Context mContext, LoginDialog mLoginDialog,
                             PhoneLoginView phoneLoginView) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
        this.phoneLoginView = phoneLoginView;
    }

    public void phoneLogin(Context context, String username, String smscode) {
        try {
            this.mContext = context;
            mUserName = username;
            // The dialog is kept in a field so closeDialog can cancel it later.
            dialog = Helper.loadingDialog(mContext, "正在登录...");

            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            jsonObject.put("random_id", ApkInfo.getRandomId(mContext));
            jsonObject.put("imei", ApkInfo.getImei(mContext));
            jsonObject.put("mac", ApkInfo.getMac(mContext));
            jsonObject.put("phone", mUserName);
            jsonObject.put("sdk_version", "4.5.5");
            jsonObject.put("sms_code", smscode);
            jsonObject.put("oaid", SharedPreferencesManage.getInstance().getOaid());

            // The sign covers the JSON text, and the body is a second toString of the same
            // unchanged object, so both match; any new field must be put before the sign is
            // computed.
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/phonelogin?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new PhoneLoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataRegistNum() {
        super.updataRegistNum();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: in the third month on day 5 the key ends in
        // _3_5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String currentDay = calendar.get(Calendar.YEAR) + "_" + month
                + "_" + day;
        LogUtils.d("当前日期：" + currentDay);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "yssdk_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the count under today's key, defaulting to 0, and stores it plus one, so the first
        // registration of a day writes 1.
        editor.putInt(currentDay,
                sharedPreferences.getInt(currentDay, 0) + 1);
        editor.commit();
    }

    @Override
    public void closeDialog() {
        // Cancels only a dialog that is still showing, so a call before any request or a repeated
        // call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Reads phoneLoginView directly, so it needs the presenter built with the three-argument
     * constructor; it stops the view's code presenter only when one exists.
     */
    public void closeTimes() {
        if (phoneLoginView.getCodePresent != null) {
            phoneLoginView.getCodePresent.endTask();
        }
    }

}
