package com.obteria.sdk.inter;

/**
 * 角色区服上报结果：19 成功，20 失败
 */
public interface ChooseSerCallBackListener {
    void callback(int code);
}
