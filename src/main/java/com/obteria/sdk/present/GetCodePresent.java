/*
 * Requests an SMS verification code and runs a resend countdown on an UpdateCodeView. Each request
 * method shows a loading dialog, signs the JSON body with SignTool and posts it with this object
 * as the listener, so both share onSuccess and onFailed. A reply with errno 1 starts a Timer whose
 * task decrements count every second and posts to UpdateCodeHandler. The handler refreshes the
 * view text and calls endTask once count reaches zero, which stops the timer and restores the
 * view.
 */
package com.obteria.sdk.present;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.inter.UpdateCodeView;
import com.obteria.sdk.login.PhoneLoginView;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodePresent implements ApiHttpUtils.HttpSingleListener {

    private Context mContext;
    private UpdateCodeView mUpdataCodeView;

    /**
     * A successful reply creates a new task, timer and handler. count holds the seconds remaining:
     * the timer thread decrements it and the handler reads it.
     */
    private TimerTask task;
    private Timer timer;
    private UpdateCodeHandler updateCodeHandler;
    private int count = 60;

    private SharedPreferences sharedPreferences;
    private Dialog dialog;
    private PhoneLoginView phoneLoginView;

    /**
     * These values are passed in as whichStep and sent as the request's type field. They are
     * static but not final.
     */
    public static int PHONE_BIND = 1;
    public static int RESET_PASSWORD = 2;
    public static int PHONE_UNBIND = 3;
    public static int PHONE_REGIST = 4;
    public static int PHONE_LOGIN = 5;

    public GetCodePresent(Context mContext, UpdateCodeView mUpdataCodeView) {
        this.mContext = mContext;
        this.mUpdataCodeView = mUpdataCodeView;
        sharedPreferences = this.mContext.getSharedPreferences("yssdk_info", Activity.MODE_PRIVATE);
    }

    /**
     * Runs without a login token, so the body carries channel and device identifiers instead. The
     * same json.toString() text is signed and sent as the body, with the signature in the sign
     * query parameter.
     */
    public void getUnLoginCode(String phone, int whichStep) {
        try {
            dialog = Helper.loadingDialog(mContext, "正在获取验证码...");
            MyJSONObject json = new MyJSONObject();
            json.put("channel_ad_id", Helper.getChannelId(mContext));
            json.put("random_id", ApkInfo.getRandomId(mContext));
            json.put("imei", ApkInfo.getImei(mContext));
            json.put("mac", ApkInfo.getMac(mContext));
            json.put("type", whichStep);
            json.put("phone", phone);
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/user/smsnologin?sign=" + sign, json.toString().getBytes(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The logged-in variant identifies the user by the token in Wan3456's current user data
     * instead of by device identifiers.
     */
    public void getLoginCode(String phone, int whichStep) {

        dialog = Helper.loadingDialog(mContext, "正在获取验证码...");
        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", Wan3456.getInstance().getUserData().getToken());
            json.put("phone", phone);
            json.put("type", whichStep);
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/user/sms?sign=" + sign, json.toString().getBytes(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only builds the task, which onSuccess schedules right after this returns. The handler is
     * constructed here, so it is bound to the looper of the thread running onSuccess.
     */
    private void startTask() {
        updateCodeHandler = new UpdateCodeHandler();
        task = new TimerTask() {
            @Override
            public void run() {
                count--;
                Message message = new Message();
                message.what = 1;
                updateCodeHandler.sendMessage(message);
            }
        };
    }

    /**
     * The timer starts with zero delay, so the first tick shows 59. The 60th tick shows 0, and
     * endTask then resets the countdown.
     */
    class UpdateCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String codeText = "可重取("+String.valueOf(count)+")";
                LogUtils.d("获取验证码-----"+codeText);
                mUpdataCodeView.updateCode(false,codeText);
                if (count <= 0) {
                    endTask();
                }
            }
        }
    }

    /**
     * Resets count to 60 and re-enables the view with its default text. The null checks let it run
     * before any countdown exists.
     */
    public void endTask() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        count = 60;
        mUpdataCodeView.updateCode(true,"获取验证码");
    }

    /**
     * Only closes the loading dialog. No countdown starts and no message is shown.
     */
    @Override
    public void onFailed(int errno) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onSuccess(String doSuccessJson) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (doSuccessJson != null) {
            LogUtils.i(35, "获取验证码---->" + doSuccessJson);
            try {
                JSONObject json = new JSONObject(doSuccessJson);
                // errno 1 starts the countdown at once, with a period of 1000 ms. errno 2 goes to
                // the token error handling, which uses the stored preferences. Any other value
                // shows the server's msg.
                if (json.getInt("errno") == 1) {
                    timer = new Timer();
                    startTask();
                    timer.schedule(task, 0, 1000);
                    ToastTool.showToast(mContext, "验证码已发送，请注意查收！", 2000);
                } else if (json.getInt("errno") == 2) {
                    Helper.showTokenErro((Activity) mContext, sharedPreferences);

                } else {
                    ToastTool.showToast(mContext, json.getString("msg"), 2000);
                }
            } catch (JSONException e) {
                // Reached when the body is not JSON or lacks errno, or when msg is missing on the
                // error branch.
                ToastTool.showToast(mContext, "服务器数据错误!", 2000);
            }
        } else {
            ToastTool.showToast(mContext, "网络连接出错,请稍后再试!", 2000);
        }

    }
}
