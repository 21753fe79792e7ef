package com.obteria.sdk.inter;

/**
 * 获取验证码按钮倒计时
 */
public interface UpdateCodeView {
    void updateCode(boolean enable, String text);
}
