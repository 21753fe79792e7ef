/*
 * Stand-in for the GDT Action SDK's request as the interceptors see it (com.qq.gdt.action.net.Request).
 */
package com.qq.gdt.action.net;

public class Request {
    private final String method;
    private final String url;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
