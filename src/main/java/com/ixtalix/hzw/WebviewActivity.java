package com.ixtalix.hzw;

import android.app.Activity;

import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;

/**
 * 客服网页
 */
public class WebviewActivity extends ModoGameWebviewActivity {

    public static void open(Activity activity, String url) {
        open(activity, url, WebviewActivity.class);
    }
}
