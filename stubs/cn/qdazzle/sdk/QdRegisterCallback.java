/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * the init answer that stub.cn.qdazzle.sdk.QdSdkManager forwards.
 */
package cn.qdazzle.sdk;

public interface QdRegisterCallback {
    void callback(int statusCode, String desc);
}
