/*
 * Stand-in for the GDT Action SDK's expansion info (com.qq.gdt.action.ExpansionInfo): the SDK's extra
 * report field; this stand-in has none to add.
 */
package com.qq.gdt.action;

public class ExpansionInfo {
    public static String getExpansion() {
        return "";
    }
}
