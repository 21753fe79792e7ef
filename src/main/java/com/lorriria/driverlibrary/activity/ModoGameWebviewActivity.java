package com.lorriria.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 游戏里打开的网页
 */
public class ModoGameWebviewActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void open(Activity activity, String url) {
        open(activity, url, ModoGameWebviewActivity.class);
    }

    protected static void open(Activity activity, String url, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
