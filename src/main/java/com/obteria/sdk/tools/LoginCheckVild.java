package com.obteria.sdk.tools;

import android.text.TextUtils;

/**
 * 输入格式校验
 */
public class LoginCheckVild {
    private static final int TYPE_ACCOUNT = 12;
    private static final int TYPE_PASSWORD = 13;

    /**
     * 账号：6-20位字母数字下划线；密码：6-20位字母数字
     */
    public static boolean checkValid(String str, int type) {
        if (TextUtils.isEmpty(str)) return false;
        if (type == TYPE_ACCOUNT) {
            return str.matches("[A-Za-z0-9_]{6,20}");
        } else if (type == TYPE_PASSWORD) {
            return str.matches("[A-Za-z0-9]{6,20}");
        }
        return false;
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
