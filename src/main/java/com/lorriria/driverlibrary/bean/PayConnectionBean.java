package com.lorriria.driverlibrary.bean;

public class PayConnectionBean extends ConnectionBean<PayBean> {
}
