/*
 * Stand-in for the GDT Action SDK's user action (com.qq.gdt.action.UserAction): the action's type,
 * e.g. "START_APP", "ACTIVATE_APP".
 */
package com.qq.gdt.action;

public class UserAction {
    private final String action;

    public UserAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
