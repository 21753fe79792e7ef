package com.obteria.sdk.inter;

public interface RegistCallbackView {
    void registCallback(String res_JSON);

    void registFail();

    void fastRegistCallback(String res_JSON);
}
