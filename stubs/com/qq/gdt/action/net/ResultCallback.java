/*
 * Stand-in for the GDT Action SDK's result callback (com.qq.gdt.action.net.ResultCallback): a call's
 * callback, so the report callbacks can be handed to RequestCall.enqueue.
 */
package com.qq.gdt.action.net;

import com.qq.gdt.action.http.client.HttpCallback;

public interface ResultCallback extends HttpCallback {
}
