/*
 * Stand-in for the SwiftPass pay SDK's trade-type constants (a payment SDK that can't be had here).
 */
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wappay";
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
