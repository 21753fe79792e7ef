package com.lorriria.driverlibrary.bean;

public class AccountBean {
    public String accountId;
}
