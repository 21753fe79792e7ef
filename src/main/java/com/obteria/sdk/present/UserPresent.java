package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;

import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.impl.AutoLoginCallback;
import com.obteria.sdk.impl.LoginCallback;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.view.LoginDialog;

import org.json.JSONException;

/**
 * 账号登录、token自动登录、登录同时实名认证
 */
public class UserPresent extends BasePresent {
    private Dialog dialog;

    public UserPresent(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
    }

    public void accountLogin(String username, String password) {
        certificationLogin(username, password, null, null);
    }

    /**
     * 账号登录，trueName 不为空时同时提交实名信息
     */
    public void certificationLogin(String username, String password, String trueName, String idCard) {
        try {
            mUserName = username;
            mPassword = password;
            dialog = Helper.loadingDialog(mContext, "正在登录...");

            MyJSONObject jsonObject = deviceJson();
            jsonObject.put("username", mUserName);
            jsonObject.put("password", AESHelper.encrypt(mPassword, mContext));
            if (trueName != null) {
                jsonObject.put("true_name", trueName);
                jsonObject.put("id_card", idCard);
            }
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/login?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new LoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用保存的 token 自动登录（mUserName 由调用方设置）
     */
    public void doAutoLoginToken() {
        try {
            dialog = Helper.loadingDialog(mContext, "正在登录...");
            MyJSONObject jsonObject = deviceJson();
            jsonObject.put("token", SharedPreferencesManage.getInstance().getToken());
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/tokenlogin?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new AutoLoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private MyJSONObject deviceJson() throws JSONException {
        MyJSONObject jsonObject = new MyJSONObject();
        jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
        jsonObject.put("random_id", ApkInfo.getRandomId(mContext));
        jsonObject.put("imei", ApkInfo.getImei(mContext));
        jsonObject.put("mac", ApkInfo.getMac(mContext));
        jsonObject.put("sdk_version", "4.5.5");
        jsonObject.put("oaid", SharedPreferencesManage.getInstance().getOaid());
        return jsonObject;
    }

    @Override
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
