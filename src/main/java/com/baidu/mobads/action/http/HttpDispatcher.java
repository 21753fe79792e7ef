package com.baidu.mobads.action.http;

import com.baidu.mobads.action.device.ThreadPools;

public class HttpDispatcher {

    HttpRequest request;

    public HttpDispatcher(HttpRequest httpRequest) {
        request = httpRequest;
    }

    public void send(ResponseCallback responseCallback) {
        // 将请求封装到RetryTask
        // 在线程池中执行
        ThreadPools.executor.execute(new RetryTask(this, responseCallback));
    }
}
