/*
 * Stand-in for the AndPermission library (com.yanzhenjie:permission, not served by a registry here).
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
