package com.lorriria.driverlibrary.bean;

public class LogBean {
    public String logLvl;
    public String text;
}
