package com.lorriria.driverlibrary.bean;

public class AuthBean {
    public boolean isAuth;
}
