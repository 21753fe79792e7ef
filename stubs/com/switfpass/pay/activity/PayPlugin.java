/*
 * Stand-in for the SwiftPass pay SDK's H5 pay entry (a payment service that can't be reached here).
 * It keeps the request and starts its pay page for a result; nothing answers it, so the payment stays
 * unpaid unless a test delivers the page's result (extra "resultCode") to the activity itself.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static final int REQUEST_CODE = 0x5f;
    /** The last request asked for. */
    public static volatile RequestMsg lastRequest;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        lastRequest = msg;
        activity.startActivityForResult(new Intent("com.switfpass.pay.H5_PAY"), REQUEST_CODE);
    }
}
