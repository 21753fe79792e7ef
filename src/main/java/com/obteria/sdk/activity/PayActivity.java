/*
 * Activity that shows a payment screen, built in landscape or portrait form from the saved screen
 * orientation, and acts as that screen's PayView so a chosen payment is handed to a new
 * PayPresent. The payment info is kept in a field so that, when another screen returns a result,
 * onActivityResult can check the pay type and report to the SDK's pay callback listener: code 14
 * with the presenter's order info, or 17 with null.
 */
package com.obteria.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.present.PayPresent;
import com.obteria.sdk.present.PayView;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.PayViewLandscape;
import com.obteria.sdk.view.PayViewPortarit;

public class PayActivity extends Activity implements PayView {
    private PayPresent payPresent;

    //临时的订单信息
    private PaymentInfo paymentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored value other than Wan3456.LANDSCAPE falls through to the portrait layout.
        int orientation = SharedPreferencesManage.getInstance().getScreenOrientation();
        if (orientation == Wan3456.LANDSCAPE) {
            PayViewLandscape viewLandscape = new PayViewLandscape(this);
            viewLandscape.setPayView(this);
            View view = viewLandscape.initView();
            setContentView(view);
        } else {
            PayViewPortarit viewPortarit = new PayViewPortarit(this);
            viewPortarit.setPayView(this);
            View view = viewPortarit.initView();
            setContentView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Results that arrive before pay() has run are ignored, since the pay type comes from the
        // stored info.
        if (paymentInfo == null) return;
        String payType = paymentInfo.getPay_type();
        // Only these two pay types report a result here; every other type leaves the callback
        // untouched.
        if (payType.equals("wftpay") || payType.equals("xypay_ali")) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("resultCode");
            // The match ignores case, so "SUCCESS" also counts; a missing or empty value gives 17.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                Wan3456.getInstance().getPayCallBackListener().callback(14, payPresent.getOrderInfo());
            } else {
                Wan3456.getInstance().getPayCallBackListener().callback(17, null);
            }
        }
    }

    @Override
    public void pay(PaymentInfo info) {
        paymentInfo = info;
        String payType = info.getPay_type();
        // Any type other than "wechat", "wftpay" and "zwxpay" always proceeds; those three proceed
        // only when Helper.isweixinavilible returns true, otherwise a toast is shown.
        if (!payType.equals("wechat") && !payType.equals("wftpay") && !payType.equals("zwxpay")
                || Helper.isweixinavilible(this)) {
            // Each payment gets a fresh presenter, and onActivityResult reads order info from the
            // latest one.
            payPresent = new PayPresent();
            payPresent.payOrder(this, info);
        } else {
            ToastTool.showToast(this, "未安装微信，请使用其他支付方式", 2000);
        }

    }
}
