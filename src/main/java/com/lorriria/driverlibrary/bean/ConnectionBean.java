package com.lorriria.driverlibrary.bean;

public class ConnectionBean<T> {
    public String event;
    public T data;
    public String err;
}
