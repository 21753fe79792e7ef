package com.obteria.sdk.tools;

import android.text.TextUtils;

/**
 * 输入格式校验
 */
public class LoginCheckVild {
    /**
     * 账号（type 12）和密码（type 13）：6-20位字母数字
     */
    public static boolean checkValid(String str, int type) {
        return (type == 12 || type == 13) && !TextUtils.isEmpty(str) && str.matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 4-6位数字验证码
     */
    public static boolean isCheckNO(String code) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{4,6}");
    }
}
