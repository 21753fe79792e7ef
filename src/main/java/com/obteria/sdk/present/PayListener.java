package com.obteria.sdk.present;

public interface PayListener {
    void paySuccess(String result);

    void payListSuccess(String result);
}
