/*
 * Declares one method, onPayFinish, which takes a PayCallbackInfo.
 */
package stub.cn.qdazzle.sdk.pay;

import stub.cn.qdazzle.sdk.pay.entity.PayCallbackInfo;

public interface QdPayCallback {
    void onPayFinish(PayCallbackInfo info);
}
