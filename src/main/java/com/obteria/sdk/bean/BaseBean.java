package com.obteria.sdk.bean;

public class BaseBean {
    private int errno;
    private String msg;

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }
}
