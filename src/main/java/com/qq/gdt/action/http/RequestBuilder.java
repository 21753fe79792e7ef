/*
 * Base for fluent HTTP request builders: subclasses set the url and optional extra headers, then
 * call applyDefaultHeaders to copy them into the shared HttpRequest builder.
 */
package com.qq.gdt.action.http;

import com.qq.gdt.action.http.client.HttpRequest;
import com.qq.gdt.action.util.Codec;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {

    /**
     * 接口服务连接
     */
    protected String url;

    protected Map<String, String> headers;

    protected final HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();


    /**
     * 设置接口连接
     *
     * @param url 接口连接
     */
    public T setUrl(String url) {
        this.url = url;
        // Unchecked cast lets subclass setters chain, so T should be the subclass itself.
        return (T) this;
    }


    protected void applyDefaultHeaders() {
        String userAgent = Codec.encode("GDTActionSDK-[" + System.getProperty("http.agent") + "]");
        // The User-Agent header is added before the custom headers.
        requestBuilder.addHeader("User-Agent", userAgent);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
    }
}
