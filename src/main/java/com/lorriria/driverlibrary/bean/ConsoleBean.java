package com.lorriria.driverlibrary.bean;

public class ConsoleBean {
    public boolean enabled;
}
