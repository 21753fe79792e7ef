/*
 * Stand-in for the AndPermission library (com.yanzhenjie:permission, not served by a registry here).
 */
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
