package com.baidu.mobads.action.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    /**
     * 请求方式：默认POST
     */
    private String method;

    /**
     * 请求地址
     */
    private String url;

    /**
     * 是否使用缓存：默认false
     */
    private boolean useCaches;

    /**
     * 连接超时：默认3000ms = 3s
     */
    private int timeout;

    /**
     * 请求头
     */
    private Map headers = new HashMap();

    /**
     * 请求body
     */
    private byte[] body;

    HttpRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.useCaches = builder.useCaches;
        this.timeout = builder.timeout;
        this.headers.putAll(builder.headers);
        this.body = builder.body;
    }

    public static class RequestBuilder {

        private String method;

        private String url;

        private boolean useCaches;

        private int timeout;

        private Map headers;

        private byte[] body;

        {
            method = "POST";
            useCaches = false;
            timeout = 3000;
            headers = new HashMap();
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder header(String name, String value) {
            if (name == null) {
                throw new IllegalArgumentException("name == null");
            } else if (name.isEmpty()) {
                throw new IllegalArgumentException("name is empty");
            } else {
                int i = 0;

                int length;
                char c;
                for (length = name.length(); i < length; ++i) {
                    c = name.charAt(i);
                    if (c <= 31 || c >= 127) {
                        throw new IllegalArgumentException(
                                com.baidu.mobads.action.device.Strings.format("Unexpected char %#04x at %d in header name: %s",
                                        c, i, name));
                    }
                }

                if (value == null) {
                    throw new IllegalArgumentException("value == null");
                } else {
                    i = 0;

                    for (length = value.length(); i < length; ++i) {
                        c = value.charAt(i);
                        if (c <= 31 || c >= 127) {
                            throw new IllegalArgumentException(
                                    com.baidu.mobads.action.device.Strings.format("Unexpected char %#04x at %d in %s value: %s",
                                            c, i, name, value));
                        }
                    }

                    headers.put(name, value);
                    return this;
                }
            }
        }

        public RequestBuilder body(byte[] body) {
            this.body = body;
            if (body != null) {
                header("Content-Type", "application/json");
                header("Content-Length", String.valueOf(body.length));
            }

            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public String getMethod() {
        return method;
    }

    public Map getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }
}
