package com.lorriria.driverlibrary.bean;

public class CostPayBean {
    public int status;
}
