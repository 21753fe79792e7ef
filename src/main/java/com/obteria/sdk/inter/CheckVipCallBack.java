/*
 * Callback interface that receives a VIP check result as JSON.
 */
package com.obteria.sdk.inter;

public interface CheckVipCallBack {
    void onVipResult(String vipJson);
}
