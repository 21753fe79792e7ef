/*
 * Stand-in for the GDT Action SDK's constants (com.qq.gdt.action.Constants): the charset of its payloads.
 */
package com.qq.gdt.action;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Constants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
