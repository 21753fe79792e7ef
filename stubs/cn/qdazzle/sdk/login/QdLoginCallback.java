/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * the login answer that stub.cn.qdazzle.sdk.QdSdkManager forwards.
 */
package cn.qdazzle.sdk.login;

public interface QdLoginCallback {
    void callback(int statusCode, String desc, QdLoginResult result);
}
