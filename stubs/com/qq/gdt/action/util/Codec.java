/*
 * Stand-in for the GDT Action SDK's codec (com.qq.gdt.action.util.Codec): URL-encodes a header value.
 */
package com.qq.gdt.action.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Codec {
    public static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
