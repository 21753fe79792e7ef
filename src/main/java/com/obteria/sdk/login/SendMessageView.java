/*
 * Shows the SMS-registration step, displaying the code and destination number from PhoneSMSData.
 * On confirm it opens the system messaging app with that code prefilled and switches the dialog to
 * the phone-registration confirmation view. The constructor registers receivers for sent and
 * delivered broadcasts, tied to PendingIntents that carry a random token. A delivered broadcast
 * with that token triggers RegistPresent.smsRegister. Those PendingIntents are attached only by
 * sendSMS, not by the messaging-app path.
 */
package com.obteria.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obteria.sdk.bean.PhoneSMSBean;
import com.obteria.sdk.exception.AppUncaughtExceptionHandler;
import com.obteria.sdk.inter.RegistCallbackView;
import com.obteria.sdk.present.RegistPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

import java.util.ArrayList;
import java.util.UUID;

public class SendMessageView implements View.OnClickListener, RegistCallbackView {
    private static final String EXTRA_SMS_TOKEN = "sms_token";
    /**
     * Generated once per class load and shared by every instance; receivers ignore any broadcast
     * whose token differs.
     */
    private static final String SMS_TOKEN = UUID.randomUUID().toString();
    private Context mContext;
    private PendingIntent sentPI, deliverPI;
    private Dialog dialog;
    private PhoneSMSBean.PhoneSMSData mData;
    private LoginDialog mLoginDialog;

    public SendMessageView(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
        // Each construction registers two more receivers on mContext.
        initSendBroadcast();
    }

    /**
     * Stores mData for onClick and register, so it must run before the confirm button is pressed.
     */
    public View initView(PhoneSMSBean.PhoneSMSData mData) {
        this.mData = mData;
        View v = LayoutInflater.from(mContext)
                .inflate(Helper.getLayoutId(mContext, "wan3456_view_phoneregist_sendmes"), null, false);
        ((TextView) v.findViewById(Helper.getResId(mContext, "wan3456_sendmsg_content")))
                .setText("短信内容：" + mData.getCode());
        ((TextView) v.findViewById(Helper.getResId(mContext, "wan3456_sendmsg_tophone")))
                .setText("发送至：" + mData.getToNumber());
        v.findViewById(Helper.getResId(mContext, "wan3456_sendmsg_back")).setOnClickListener(this);
        v.findViewById(Helper.getResId(mContext, "wan3456_sendmsg_sure")).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == Helper.getResId(mContext, "wan3456_sendmsg_back")) {
            mLoginDialog.initLoginView();
        } else if (view.getId() == Helper.getResId(mContext, "wan3456_sendmsg_sure")) {
            doSendSMSTo(mData.getToNumber(), mData.getCode());
            // The view switches right after launching the messaging app; it does not wait for the
            // user to actually send.
            mLoginDialog.initPhoneRegistSureView(mData);
        }
    }

    private void initSendBroadcast() {
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        sentPI = createBroadcast(SENT_SMS_ACTION);
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isOwnBroadcast(intent)) {
                    return;
                }
                // RESULT_OK reports success; every other result code, including the SmsManager
                // error codes, reports failure.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        deliverPI = createBroadcast(DELIVERED_SMS_ACTION);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isOwnBroadcast(intent)) {
                    return;
                }
                // Delivery of the message starts SMS registration with the data from initView.
                register();
            }

        }, new IntentFilter(DELIVERED_SMS_ACTION));

    }

    /**
     * setPackage keeps the broadcast inside this app, and the token extra lets the receivers
     * recognise it. Because requestCode is 0 with FLAG_UPDATE_CURRENT, every call with the same
     * action shares one PendingIntent and refreshes its extras. FLAG_IMMUTABLE is added only on
     * API 23 and above, where that flag exists.
     */
    private PendingIntent createBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_SMS_TOKEN, SMS_TOKEN);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(mContext, 0, intent, flags);
    }

    private boolean isOwnBroadcast(Intent intent) {
        // A null intent, or one with a missing or different token, yields false.
        return intent != null && SMS_TOKEN.equals(intent.getStringExtra(EXTRA_SMS_TOKEN));
    }

    /**
     * divideMessage splits long text into parts and each part is sent with the same
     * PendingIntents, so the receivers can fire once per part; a two-part text can trigger
     * register twice.
     */
    public void sendSMS(String toNumber, String centerNumber, String smsText) {
        SmsManager smsManager = SmsManager.getDefault();
        // 拆分短信
        ArrayList<String> texts = smsManager.divideMessage(smsText);
        for (String text : texts) {
            smsManager.sendTextMessage(toNumber, centerNumber, text, sentPI, deliverPI);
        }
    }

    /**
     * Opens the default SMS app through an smsto: URI with the body in "sms_body". Any failure,
     * such as no app handling the intent, shows a five-second toast and is logged to storage by
     * the exception handler.
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastTool.showToast(mContext, "发送短信异常，请返回", 5000);
            AppUncaughtExceptionHandler.getInstance().saveExceptionToSdcard(e, "发送短信异常");
        }
    }

    /**
     * Matches the number against the line-1 number or group ID level 1; a null value from
     * TelephonyManager simply yields false.
     */
    private boolean isOwnPhoneNumber(String cellPhoneNumber) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String tmCellPhoneNumber = tm.getLine1Number();
        String groupIdLevel1 = tm.getGroupIdLevel1();
        boolean isCellPhone = false;
        if (cellPhoneNumber.equals(tmCellPhoneNumber) || cellPhoneNumber.equals(groupIdLevel1)) {
            isCellPhone = true;
        }
        return isCellPhone;

    }

    protected void register() {
        // A fresh presenter is built for each call, without this view as a callback target.
        RegistPresent present = new RegistPresent(mLoginDialog);
        present.smsRegister(mContext, mData);
    }

    @Override
    public void fastRegistCallback(String fe_name) {
    }

    @Override
    public void registFail() {
        // Cancels the dialog only if one is set and currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void registCallback(String message) {

    }

}
