/*
 * Runs the payment entry checks against the server and then starts the chosen payment provider.
 * The chain runs payCertification, then payFcmMoney, then payList. Each callback either stops at a
 * dialog (identity check or amount limit) or moves on to the next step, and payList's callback
 * opens PayActivity. payOrder creates an order, and doPay hands the returned data to the provider
 * that matches the payment type. The context, payment info, loading dialog and last order are kept
 * in fields, and each new call overwrites them.
 */
package com.obteria.sdk.present;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.ulopay.android.h5_library.manager.WebViewManager;
import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.PayActivity;
import com.obteria.sdk.alipay.AlixPay;
import com.obteria.sdk.alipay.AlixPayApp;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.bean.PayCertificationBean;
import com.obteria.sdk.bean.PayFcmMoneyBean;
import com.obteria.sdk.bean.PayListBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.dialog.PayCerticationDialog;
import com.obteria.sdk.dialog.PayFcmMoneyDialog;
import com.obteria.sdk.dialog.PayWebViewDialog;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresent {

    /**
     * doPay compares these values with PaymentInfo.getPay_type() to pick the provider. payOrder
     * sends the same type as pay_type.
     */
    public final static String TYPE_YEEPAY = "yeepay";

    public final static String TYPE_ALIPAY = "alipay";
    public final static String TYPE_ALIPAY_APP = "ali_app";

    public final static String TYPE_UNIONPAY = "unionpay";

    public final static String TYPE_WFTPAY = "wftpay";

    public final static String TYPE_WECHAT = "wechat";

    public final static String TYPE_ZWXPAY = "zwxpay";

    public final static String TYPE_XYPAY_ALI = "xypay_ali";

    private PaymentInfo mPaymentInfo;

    /**
     * All steps share this dialog. payCertification and payOrder always create a new one, while
     * payFcmMoney and payList reuse the existing one and only show it again.
     */
    private Dialog dialog;
    private Context mContext;
    private OrderInfo orderInfo;

    /**
     * 充值身份认证
     */
    public void payCertification(final Context mContext, final PaymentInfo info) {
        // Starts the chain. The body holds only the token from Wan3456's user data.
        this.mContext = mContext;
        this.mPaymentInfo = info;
        dialog = Helper.loadingDialog(mContext, "正在进入支付中心");
        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", Wan3456.getInstance().getUserData().getToken());
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/pay/fcm/identify?sign=" + sign, json.toString().getBytes(), new CertificationCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 金额限制
     */
    public void payFcmMoney(final Context mContext, final PaymentInfo info) {
        // Sends the amount as a string for the server's limit check. CertificationCallback calls
        // this when no identity dialog is needed or when its request failed.
        this.mContext = mContext;
        this.mPaymentInfo = info;
        if (dialog == null) {
            dialog = Helper.loadingDialog(mContext, "正在进入支付中心");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", Wan3456.getInstance().getUserData().getToken());
            json.put("money", String.valueOf(info.getAmount()));
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/pay/fcm/money?sign=" + sign, json.toString().getBytes(), new PayFcmMoneyCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The version string is fixed in the body. This call passes the MyJSONObject itself to doPost
     * rather than its bytes, so a different overload handles it, though the signature is still
     * computed over json.toString().
     */
    public void payList(final Context mContext, final PaymentInfo info) {
        this.mContext = mContext;
        this.mPaymentInfo = info;
        if (dialog == null) {
            dialog = Helper.loadingDialog(mContext, "正在进入支付中心");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", Wan3456.getInstance().getUserData().getToken());
            json.put("sdk_version", "4.5.5");
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/pay/paylist?sign=" + sign, json, new PayListCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the token stored in PaymentInfo, not the one in Wan3456's user data. server_id is sent
     * as a string.
     */
    public void payOrder(final Context mContext, PaymentInfo info) {
        this.mContext = mContext;
        this.mPaymentInfo = info;
        dialog = Helper.loadingDialog(mContext, "正在通过安全支付");
        try {
            MyJSONObject json = new MyJSONObject();
            json.put("token", info.getToken());
            json.put("money", info.getAmount());
            json.put("role_name", info.getGameRole());
            json.put("server_id", String.valueOf(info.getServerId()));
            json.put("extra_info", info.getExtraInfo());
            json.put("pay_type", info.getPay_type());
            String sign = SignTool.getSign(mContext, json.toString());
            ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/pay/payinit?sign=" + sign, json.toString().getBytes(), new PayOrderCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any errno other than 1 skips the amount check and goes straight to payList. With errno 1, an
     * identifyAsk other than 1 stops the chain at PayCerticationDialog, and identifyAsk 1
     * continues to payFcmMoney. onFailed also continues to payFcmMoney, so a failed request does
     * not stop the chain; only an empty body does.
     */
    class CertificationCallback implements ApiHttpUtils.HttpSingleListener {

        @Override
        public void onSuccess(String doSuccessJson) {
            LogUtils.i(35, "请求充值身份认证接口>>>>" + doSuccessJson);
            if (TextUtils.isEmpty(doSuccessJson)) {
                dialog.cancel();
                ToastTool.showToast(mContext, "网络异常,请稍后再试！", 2000);
                return;
            }
            PayCertificationBean bean = GsonUtil.GsonToBean(doSuccessJson, PayCertificationBean.class);
            // data is read before errno is checked, but it is only used on the errno 1 branch.
            PayCertificationBean.PayCertificationData data = bean.getData();
            if (bean.getErrno() != 1) {
                payList(mContext, mPaymentInfo);
            } else {
                //是否需要认证
                if (data.getIdentifyAsk() != 1) {
                    dialog.dismiss();
                    new PayCerticationDialog(mContext, mPaymentInfo, data).showDialog();
                } else {
                    payFcmMoney(mContext, mPaymentInfo);
                }
            }
        }

        @Override
        public void onFailed(int errno) {
            payFcmMoney(mContext, mPaymentInfo);
        }
    }

    /**
     * 金额限制接口
     */
    class PayFcmMoneyCallback implements ApiHttpUtils.HttpSingleListener {

        /**
         * An errno other than 1, a moneyAsk of 1 and onFailed all lead to payList. Only a moneyAsk
         * other than 1 cancels the dialog and shows PayFcmMoneyDialog instead.
         */
        @Override
        public void onSuccess(String doSuccessJson) {
            LogUtils.i(35, "金额限制接口>>>>" + doSuccessJson);
            if (TextUtils.isEmpty(doSuccessJson)) {
                dialog.cancel();
                ToastTool.showToast(mContext, "网络异常,请稍后再试！", 2000);
                return;
            }
            PayFcmMoneyBean bean = GsonUtil.GsonToBean(doSuccessJson, PayFcmMoneyBean.class);
            PayFcmMoneyBean.PayFcmMoneyData data = bean.getData();
            if (bean.getErrno() != 1) {
                payList(mContext, mPaymentInfo);
            } else {
                if (data.getMoneyAsk() != 1) {
                    dialog.cancel();
                    new PayFcmMoneyDialog(mContext, mPaymentInfo, data).showDialog();
                } else {
                    payList(mContext, mPaymentInfo);
                }
            }
        }

        @Override
        public void onFailed(int errno) {
            payList(mContext, mPaymentInfo);
        }
    }

    /**
     * Closes the loading dialog before handling any reply. errno 1 starts PayActivity with the
     * payment info under payment_info and the server's list under data. errno 2 casts mContext to
     * Activity for the token error handling.
     */
    class PayListCallback implements ApiHttpUtils.HttpSingleListener {
        @Override
        public void onSuccess(String doSuccessJson) {
            LogUtils.d("获取支付列表back>>>>" + doSuccessJson);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(doSuccessJson)) {
                ToastTool.showToast(mContext, "进入充值中心失败，检测网络是否已连接！", 2000);
            } else {
                PayListBean bean = GsonUtil.GsonToBean(doSuccessJson, PayListBean.class);
                if (bean.getErrno() == 1) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("payment_info",mPaymentInfo);
                    b.putSerializable("data", bean.getData());
                    intent.putExtras(b);
                    intent.setClass(mContext, PayActivity.class);
                    mContext.startActivity(intent);
                } else if (bean.getErrno() == 2) {
                    Helper.showTokenErro((Activity) mContext);
                } else {
                    ToastTool.showToast(mContext, bean.getMsg(), 2000);
                }
            }
        }

        @Override
        public void onFailed(int errno) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Every outcome except a successful doPay finishes the hosting Activity: an empty reply, an
     * errno other than 1, a JSON error, or a network failure.
     */
    class PayOrderCallback implements ApiHttpUtils.HttpSingleListener {
        @Override
        public void onSuccess(String doSuccessJson) {
            LogUtils.i(35, "请求支付订单back>>>>" + doSuccessJson);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(doSuccessJson)) {
                ToastTool.showToast(mContext, "网络异常,请稍后再试！", 2000);
                ((Activity) mContext).finish();
            } else {
                try {
                    JSONObject json = new JSONObject(doSuccessJson);
                    if (json.getInt("errno") != 1) {
                        ToastTool.showToast(mContext, json.optString("msg", "生成订单失败"), 2000);
                        ((Activity) mContext).finish();
                    } else {
                        // doPay throws JSONException when a field it reads with getString is
                        // missing. That case lands in the catch below and also finishes the
                        // Activity.
                        doPay(json.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showToast(mContext, "生成订单失败", 2000);
                    ((Activity) mContext).finish();
                }
            }
        }

        @Override
        public void onFailed(int errno) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            ((Activity) mContext).finish();
        }
    }

    /**
     * Stores the order id in orderInfo, using an empty string if it is absent since optString is
     * used, along with the amount. It then matches the payment type against the constants. A type
     * that matches none of them starts no payment, but orderInfo is still replaced.
     */
    public void doPay(JSONObject json) throws JSONException {
        String pay_type = mPaymentInfo.getPay_type();
        orderInfo = new OrderInfo();
        orderInfo.setOrderId(json.optString("order_id"));
        orderInfo.setOrderAmount(String.valueOf(this.mPaymentInfo.getAmount()));
        if (pay_type.equals(TYPE_ALIPAY)) {
            String alipay_content = json.getString("alipay_content");
            String alipay_sign = json.getString("alipay_sign");
            AlixPay alipay = new AlixPay((Activity) mContext, alipay_content, alipay_sign);
            orderInfo.setPayWayName("支付宝");
            alipay.pay(orderInfo);
        }
        else if (pay_type.equals(TYPE_XYPAY_ALI)) {
            // Only the token id goes to the plug-in. A missing xy_token_id becomes an empty string
            // instead of raising an error.
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(json.optString("xy_token_id"));
            msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
            PayPlugin.unifiedH5Pay((Activity) mContext, msg);
        }
        else if (pay_type.equals(TYPE_WFTPAY)) {
            RequestMsg msg = new RequestMsg();
            // intValue() drops any fractional part of the amount, so 6.5 becomes 6.
            msg.setMoney(mPaymentInfo.getAmount().intValue());
            msg.setTokenId(json.getString("wft_token_id"));
            msg.setOutTradeNo(json.optString("order_id"));
            msg.setTradeType(MainApplication.PAY_WX_WAP);
            PayPlugin.unifiedH5Pay((Activity) mContext, msg);
        }
        else if (pay_type.equals(TYPE_WECHAT)) {
            orderInfo.setPayWayName("微信官方");
            PayWebViewDialog payDialog = new PayWebViewDialog(mContext, orderInfo);
            payDialog.showDialog(pay_type);
            payDialog.postUrlWechat(json.getString("wechat_pay_url"));
        } else if (pay_type.equals(TYPE_ZWXPAY)) {
            // type=android is joined with & as an extra query parameter on the server's URL.
            String url = json.getString("zwx_prepay_url") + "&type=android";
            new WebViewManager(mContext, true).showWeiXinView(url);

        } else if (pay_type.equals(TYPE_UNIONPAY)) {
            orderInfo.setPayWayName("银联支付");
            PayWebViewDialog payDialog = new PayWebViewDialog(mContext, orderInfo);
            payDialog.showDialog(pay_type);
            // The form parameters come from the nested unionpay_params object through
            // Helper.unionPayParams. Both fields are required.
            payDialog.postUrlUnionPay(json.getString("unionpay_url"), Helper.unionPayParams(mContext, json.getJSONObject("unionpay_params")));
        } else if (pay_type.equals(TYPE_YEEPAY)) {
            orderInfo.setPayWayName("银行卡支付");
            PayWebViewDialog payDialog = new PayWebViewDialog(mContext, orderInfo);
            payDialog.showDialog(pay_type);
            payDialog.postUrl(json.getString("yeepay_url"));
        } else if (pay_type.equals(TYPE_ALIPAY_APP)) {
            orderInfo.setPayWayName("支付宝app支付");
            AlixPayApp alipay = new AlixPayApp((Activity) mContext, json.getString("appOrderInfo"));
            alipay.pay(orderInfo);
        }
    }

    /**
     * Returns the order built by the most recent doPay, or null if doPay has not run on this
     * instance.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
