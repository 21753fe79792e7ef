package com.obteria.sdk.inter;

public interface UserCallBackListener {
    void onLoginSuccess(int userid, int tstamp, String sign, int identifyStatus);

    void onLoginFailed(String msg);

    void onLogout();

    void onCertification(int identifyStatus);
}
