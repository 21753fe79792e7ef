package com.lorriria.driverlibrary.bean;

public class CopyContent {
    public String content;
}
