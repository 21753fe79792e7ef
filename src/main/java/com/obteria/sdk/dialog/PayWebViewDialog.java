package com.obteria.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ToastTool;

/**
 * 网页支付（微信、银联、银行卡）
 */
public class PayWebViewDialog extends BaseDialog implements View.OnClickListener {
    private OrderInfo mOrderInfo;
    private WebView webView;

    public PayWebViewDialog(Context context, OrderInfo orderInfo) {
        super(context);
        mOrderInfo = orderInfo;
        setCancelable(false);
    }

    public void showDialog(String payType) {
        setContentView(Helper.getLayoutId(mContext, "wan3456_dialog_paywebview"));
        ((TextView) findViewById(Helper.getResId(mContext, "wan3456_paywebview_title"))).setText(mOrderInfo.getPayWayName());
        findViewById(Helper.getResId(mContext, "wan3456_paywebview_close")).setOnClickListener(this);
        webView = (WebView) findViewById(Helper.getResId(mContext, "wan3456_paywebview_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) return false;
                //weixin:// 等链接交给对应应用
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastTool.showToast(mContext, "未安装对应支付应用", 2000);
                }
                return true;
            }
        });
    }

    public void postUrlWechat(String url) {
        webView.loadUrl(url);
    }

    public void postUrlUnionPay(String url, String postParams) {
        webView.postUrl(url, postParams.getBytes());
    }

    public void postUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        cancel();
        //网页支付的结果以服务器通知为准，关闭后提示并通知游戏
        new PayExitDialog(mContext).showDialog(mOrderInfo, false);
    }
}
