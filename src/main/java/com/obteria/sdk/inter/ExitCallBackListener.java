package com.obteria.sdk.inter;

/**
 * 退出弹框结果：10 退出游戏，11 继续游戏
 */
public interface ExitCallBackListener {
    void callback(int code, String msg);
}
