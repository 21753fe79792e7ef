package com.obteria.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 竖屏支付方式列表项
 */
class PayWayViewPro {
    TextView name;
    ImageView payIcon, paySelect;
}
