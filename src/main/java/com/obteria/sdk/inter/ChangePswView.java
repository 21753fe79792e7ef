package com.obteria.sdk.inter;

public interface ChangePswView {
    void changePswSuccess();
}
