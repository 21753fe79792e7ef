package com.lorriria.driverlibrary.bean;

public class TagLayerBean {
}
