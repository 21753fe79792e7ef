package com.lorriria.driverlibrary.bean;

public class ModoShareBean {
    public Integer id;
    public String name;
}
