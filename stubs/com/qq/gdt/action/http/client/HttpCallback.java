/*
 * Stand-in for the GDT Action SDK's call callback (com.qq.gdt.action.http.client.HttpCallback).
 */
package com.qq.gdt.action.http.client;

import com.qq.gdt.action.net.Response2;

public interface HttpCallback {
    void onResponse(Response2 response);

    void onFailure(Throwable e);
}
