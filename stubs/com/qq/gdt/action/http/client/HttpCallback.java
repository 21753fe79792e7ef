/*
 * Stand-in for the GDT Action SDK's call callback (com.qq.gdt.action.http.client.HttpCallback).
 */
package com.qq.gdt.action.http.client;

import com.qq.gdt.action.net.Response;

public interface HttpCallback {
    void onResponse(Response response);

    void onFailure(Throwable e);
}
