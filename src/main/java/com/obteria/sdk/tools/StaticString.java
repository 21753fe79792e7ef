package com.obteria.sdk.tools;

public class StaticString {
    public static final String LOGIN_ACCOUNT_EMPTY = "账号或密码不能为空！";
    public static final String LOGIN_ACCOUNT_ERROR = "账号格式错误,正确格式：6-20位字母数字！";
    public static final String LOGIN_PASSWORD_ERROR = "密码格式错误,正确格式：6-20位字母数字！";
    public static final String LOGIN_PHONE_EMPTY = "手机号不能为空！";
    public static final String LOGIN_PHONE_ERROR = "手机号格式错误,正确格式:11位数字";
    public static final String PHONE_SMS_ERROR = "验证码格式错误！";
    public static final String INFO_CERTIFICATION = "请填写正确的账号、密码、姓名和身份证号码！";
    public static final String CERTIFICATION_INFO_ERROR = "姓名和身份证号码不能为空！";
    public static final String BINDPHONE_PHONE_EMPTY = "手机号不能为空！";
    public static final String BINDPHONE_PHONE_ERROR = "手机号格式错误,正确格式:11位数字";
    public static final String BINDPHONE_PHONE_SME_ERROR = "验证码格式错误！";
    public static final String CHANGE_PASSWORD_PHONE = "您的账号未绑定手机，无法通过手机修改密码！";
}
