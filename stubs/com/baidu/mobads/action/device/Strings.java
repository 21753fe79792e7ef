/*
 * Stand-in for the Baidu OCPC action SDK's string helper (com.baidu.mobads.action.device.Strings).
 */
package com.baidu.mobads.action.device;

import java.util.Locale;

public class Strings {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
