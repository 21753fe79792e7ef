/*
 * Stand-in for the GDT Action SDK's HTTP request (com.qq.gdt.action.http.client.HttpRequest) and its
 * builder. It is the net layer's Request, so the interceptors see it.
 */
package com.qq.gdt.action.http.client;

import com.qq.gdt.action.net.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest extends Request {
    private final Map<String, String> headers;
    private final RequestBody body;

    HttpRequest(HttpRequestBuilder builder) {
        super(builder.method, builder.url);
        headers = builder.headers;
        body = builder.body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public static class HttpRequestBuilder {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String method = "GET";
        private String url;
        private RequestBody body;

        public HttpRequestBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder post(RequestBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
