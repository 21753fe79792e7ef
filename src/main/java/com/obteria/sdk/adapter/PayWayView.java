package com.obteria.sdk.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 横屏支付方式列表项
 */
class PayWayView {
    TextView payLine, name;
    ImageView payIcon, paySelect;
    RelativeLayout line;
}
