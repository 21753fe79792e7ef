package com.qq.gdt.action.http;

import com.qq.gdt.action.http.client.HttpCallback;
import com.qq.gdt.action.http.client.HttpRequest;
import com.qq.gdt.action.http.client.HttpResponse;

import java.io.IOException;

public class RequestCall {

    private final HttpRequest request;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    /**
     * Executes the request and blocks until the response arrives.
     */
    public HttpResponse execute() throws IOException {
        return HttpClients.getInstance().getClient().newCall(request).execute();
    }


    /**
     * Prepares the {@code request} to be executed at some point in the future.
     */
    public void enqueue(HttpCallback responseCallback) {
        HttpClients.getInstance().getClient().newCall(request).enqueue(responseCallback);
    }


    public void enqueueWithBackupClient(HttpCallback resultCallback) {
        HttpClients.getInstance().getBackupClient().newCall(request).enqueue(resultCallback);
    }
}
