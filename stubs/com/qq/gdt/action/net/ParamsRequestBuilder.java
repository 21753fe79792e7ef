/*
 * Stand-in for the GDT Action SDK's parameter request (com.qq.gdt.action.net.ParamsRequestBuilder):
 * send() posts the parameters as a JSON object through the SDK's own PostRequestBuilder.
 */
package com.qq.gdt.action.net;

import com.qq.gdt.action.Constants;
import com.qq.gdt.action.http.PostRequestBuilder;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsRequestBuilder {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ParamsRequestBuilder(String url) {
        this.url = url;
    }

    public ParamsRequestBuilder param(String name, String value) {
        params.put(name, value);
        return this;
    }

    public ParamsRequestBuilder build() {
        return this;
    }

    public void send() throws IOException {
        new PostRequestBuilder().setUrl(url)
                .setBody(new JSONObject(params).toString().getBytes(Constants.CHARSET))
                .build().execute();
    }
}
