/*
 * Stand-in for the ulopay H5 WeChat-pay library (a payment service that can't be reached here).
 * It keeps the pay page's URL and shows nothing: the payment stays unpaid.
 */
package com.ulopay.android.h5_library.manager;

import android.content.Context;

public class WebViewManager {
    /** The last pay page asked for. */
    public static volatile String lastUrl;

    public WebViewManager(Context context, boolean debug) {
    }

    public void showWeiXinView(String url) {
        lastUrl = url;
    }
}
