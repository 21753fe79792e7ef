/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * the pay answer that stub.cn.qdazzle.sdk.QdSdkManager forwards.
 */
package cn.qdazzle.sdk.pay;

import cn.qdazzle.sdk.pay.entity.PayCallbackInfo;

public interface QdPayCallback {
    void onPayFinish(PayCallbackInfo info);
}
