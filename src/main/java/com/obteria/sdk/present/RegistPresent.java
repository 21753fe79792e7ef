/*
 * Drives the account registration flows: a quick-registration fetch of generated credentials, a
 * username-and-password register, a phone register with an SMS code, and a two-step SMS register.
 * Each request method shows a loading dialog, builds a JSON body from the channel id and device
 * identifiers, signs its text with SignTool and posts it, handing this presenter to a callback
 * object. Across the two SMS steps the password travels in the inherited mPassword field:
 * phoneRegistGetSMS stores it, getPhoneSMSSuccess copies it into the SMS data, and smsRegister
 * reads it back. updataRegistNum keeps a per-week counter and reports the registration to the
 * channel helpers.
 */
package com.obteria.sdk.present;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.PhoneSMSBean;
import com.obteria.sdk.impl.FastRegistCallback;
import com.obteria.sdk.impl.LoginCallback;
import com.obteria.sdk.impl.PhoneSmsCallback;
import com.obteria.sdk.inter.RegistCallbackViewAbstart;
import com.obteria.sdk.tools.AESHelper;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.BaiduUtil;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GDTActionUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.KuaishouUtil;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Tool;
import com.obteria.sdk.tools.ToutiaoUtil;
import com.obteria.sdk.tools.UCUtil;
import com.obteria.sdk.view.LoginDialog;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class RegistPresent extends BasePhoneSMSPresent {

    public RegistCallbackViewAbstart registCallbackView;
    /**
     * Holds the latest loading dialog shown by any request method; closeDialog cancels it.
     */
    public Dialog dialog;

    public RegistPresent(LoginDialog mLoginDialog) {
        this.mLoginDialog = mLoginDialog;
    }

    public RegistPresent(RegistCallbackViewAbstart registCallbackView,
                         LoginDialog mLoginDialog) {
        this.registCallbackView = registCallbackView;
        this.mLoginDialog = mLoginDialog;
    }

    /**
     * 获取账号和密码
     */
    public void getAccountAndPassword(Context mContext) {
        try {
            // Only the channel id is sent and signed, and the reply goes to FastRegistCallback
            // with this presenter. This method catches only JSONException, so any other exception
            // reaches the caller, and it does not update mContext.
            dialog = Helper.loadingDialog(mContext, "正在获取数据...");
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/quickreg?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new FastRegistCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 快速注册
     */
    public void fastRegister(Context context, String username, String password) {
        try {
            mContext = context;
            mUserName = username;
            mPassword = password;
            dialog = Helper.loadingDialog(mContext, "正在注册...");

            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(context));
            jsonObject.put("random_id", ApkInfo.getRandomId(mContext));
            jsonObject.put("imei", ApkInfo.getImei(mContext));
            jsonObject.put("mac", ApkInfo.getMac(mContext));
            jsonObject.put("username", mUserName);
            // The password is the only value encrypted, using AESHelper with the current context;
            // the username is sent as given.
            jsonObject.put("password",
                    AESHelper.encrypt(mPassword, mContext));
            jsonObject.put("sdk_version", "4.5.5");
            jsonObject.put("oaid", SharedPreferencesManage.getInstance().getOaid());

            // The sign covers this exact text, and the body is a second toString of the same
            // unchanged object, so any extra field must be put before the sign.
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/register?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new LoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机注册
     */
    public void phoneRegister(Context context, String username,
                              String password, String smscode) {
        // Sends the same request as fastRegister plus sms_code, to the same register endpoint. The
        // body uses the parameters directly, which hold the same values just copied into mUserName
        // and mPassword.
        try {
            mContext = context;
            mUserName = username;
            mPassword = password;
            dialog = Helper.loadingDialog(mContext, "正在注册...");

            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            jsonObject.put("random_id", ApkInfo.getRandomId(mContext));
            jsonObject.put("imei", ApkInfo.getImei(mContext));
            jsonObject.put("mac", ApkInfo.getMac(mContext));
            jsonObject.put("username", username);
            jsonObject.put("password",
                    AESHelper.encrypt(password, mContext));
            jsonObject.put("sdk_version", "4.5.5");
            jsonObject.put("sms_code", smscode);
            jsonObject.put("oaid", SharedPreferencesManage.getInstance().getOaid());

            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/register?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new LoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机注册获取短信验证码
     */
    public void phoneRegistGetSMS(Context context, String phone,
                                  String password) {
        // The password is not sent in this preregister request. It is only held in mPassword so
        // that getPhoneSMSSuccess can attach it to the SMS data. mContext is left unchanged here,
        // which is why the context parameter is used throughout.
        this.mPassword = password;
        try {
            dialog = Helper.loadingDialog(context, "正在注册...");

            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(context));
            jsonObject.put("random_id", ApkInfo.getRandomId(context));
            jsonObject.put("imei", ApkInfo.getImei(context));
            jsonObject.put("mac", ApkInfo.getMac(context));
            jsonObject.put("username", phone);
            jsonObject.put("sdk_version", "4.5.5");
            // The same register_type value is sent again by smsRegister in the second step.
            jsonObject.put("register_type", 3);

            String sign = SignTool.getSign(context, jsonObject.toString());

            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/preregister?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new PhoneSmsCallback(context, this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信注册
     */
    public void smsRegister(Context context, PhoneSMSBean.PhoneSMSData phoneSMSData) {
        // This is the second step of the SMS flow. The phone and password come from the SMS data,
        // whose password was filled in by getPhoneSMSSuccess, and this register request carries no
        // sms_code.
        try {
            mContext = context;
            mUserName = phoneSMSData.getPhone();
            mPassword = phoneSMSData.getPassword();
            dialog = Helper.loadingDialog(mContext, "正在注册...");

            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            jsonObject.put("random_id", ApkInfo.getRandomId(context));
            jsonObject.put("imei", ApkInfo.getImei(context));
            jsonObject.put("mac", ApkInfo.getMac(context));
            jsonObject.put("username", mUserName);
            jsonObject.put("password", AESHelper.encrypt(mPassword, mContext));
            jsonObject.put("sdk_version", "4.5.5");
            jsonObject.put("register_type", 3);
            jsonObject.put("oaid", SharedPreferencesManage.getInstance().getOaid());
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/register?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new LoginCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeDialog() {
        // Cancels only a dialog that is still showing, so calling it twice or before any request
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void updataRegistNum() {
        super.updataRegistNum();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.YEAR);

        // Counts per week rather than per day, so week 12 of year Y gives the key Y_12. It shares
        // the yssdk_info file with PhoneLoginPresent's year_month_day keys, and because the two
        // key forms have a different number of parts they never collide.
        String currentDay = calendar.get(Calendar.YEAR) + "_"
                + calendar.get(Calendar.WEEK_OF_YEAR);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "yssdk_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(currentDay,
                sharedPreferences.getInt(currentDay, 0) + 1);
        // commit writes synchronously, and afterwards the same key is handed to
        // Tool.setRegisterNum and the channel reports run.
        editor.commit();


        Tool.setRegisterNum(mContext,currentDay);

        //百度渠道 注册上报
        BaiduUtil.getInstance().reportAppRegister();

        //广点通渠道注册上报
        GDTActionUtil.getInstance().reportAppRegister();

        //头条渠道
        ToutiaoUtil.getInstance().setRegister("account",true);
        // 快手渠道  注册上报
        KuaishouUtil.getInstance().ksRegister();
        // UC渠道  注册上报
        UCUtil.getInstance().ucRegister();

    }

    @Override
    public void getPhoneSMSSuccess(PhoneSMSBean.PhoneSMSData phoneSMSData) {
        super.getPhoneSMSSuccess(phoneSMSData);
        // mPassword was set by phoneRegistGetSMS. Copying it into the data before the send-message
        // view is initialised lets smsRegister read it back through getPassword.
        phoneSMSData.setPassword(mPassword);
        mLoginDialog.initSendMessageView(phoneSMSData);
    }

    @Override
    public void saveRegistPic() {
        super.saveRegistPic();
        // 获取当前设置的截图
        Bitmap bitmap = ScreenUtils.screenShot(mLoginDialog);
        Tool.savePic(mContext, bitmap, System.currentTimeMillis() + ".png");
        ToastTool.showToast(mContext, "注册账号已保存在相册", 2000);
    }

}
