/*
 * Builds a POST request whose body is sent with a fixed JSON media type, and pretty-prints JSON
 * text for logs. Callers set the body with setBody and then call build, which returns a
 * RequestCall wrapping the finished request.
 */
package com.qq.gdt.action.http;

import com.qq.gdt.action.http.client.HttpRequest;
import com.qq.gdt.action.http.client.MediaType;
import com.qq.gdt.action.http.client.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    private byte[] body;


    public PostRequestBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }


    /**
     * applyDefaultHeaders runs before post() so the default headers are already on requestBuilder
     * when the request is built. The media type is always JSON in UTF-8, whatever bytes the body
     * holds.
     */
    public RequestCall build() {
        applyDefaultHeaders();
        HttpRequest request = requestBuilder.post(RequestBody.
                create(MediaType.parse("application/json; charset=utf-8"), this.body))
                .url(url)
                .build();
        return new RequestCall(request);
    }

    /**
     * 日志中的应答：JSON缩进输出，其他原样
     */
    public static String formatBody(String body) {
        // Only JSON objects are reformatted, with a two-space indent. A JSON array such as "[1]"
        // or plain text makes the JSONObject constructor throw, so the input comes back unchanged.
        try {
            return new JSONObject(body).toString(2);
        } catch (JSONException e) {
            return body;
        }
    }
}
