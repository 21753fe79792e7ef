/*
 * Stand-in for the GDT Action SDK's string helper (com.qq.gdt.action.http.Strings).
 */
package com.qq.gdt.action.http;

import java.util.Locale;

public class Strings {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
