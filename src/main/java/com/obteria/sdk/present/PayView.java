package com.obteria.sdk.present;

import com.obteria.sdk.bean.PaymentInfo;

public interface PayView {
    void pay(PaymentInfo info);
}
