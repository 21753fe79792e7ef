package com.obteria.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ToastTool;

/**
 * 关注微信公众号引导
 */
public class WXSubscribeDialog extends BaseDialog implements View.OnClickListener {

    public WXSubscribeDialog(Context context) {
        super(context);
        initUI(context);
    }

    @Override
    public void initUI(Context context) {
        setContentView(Helper.getLayoutId(context, "wan3456_dialog_wxsubscribe"));
        WebView webView = (WebView) findViewById(Helper.getResId(context, "wan3456_wx_webview"));
        UserBean.UserData userData = Wan3456.getInstance().getUserData();
        //引导页链接不为空显示链接内容，为空显示默认说明
        if (userData != null && !TextUtils.isEmpty(userData.getWechatGuidePageUrl())) {
            webView.loadUrl(Helper.getWebUrl(context, userData.getWechatGuidePageUrl()));
            findViewById(Helper.getResId(context, "wan3456_wx_tip")).setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
        }
        findViewById(Helper.getResId(context, "wan3456_wx_open")).setOnClickListener(this);
        findViewById(Helper.getResId(context, "wan3456_wx_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        cancel();
        if (v.getId() == Helper.getResId(mContext, "wan3456_wx_open")) {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastTool.showToast(mContext, "手机未安装微信，请先下载安装", 2000);
            } else {
                mContext.startActivity(intent);
            }
        }
    }
}
