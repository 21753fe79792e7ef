/*
 * Logs each request's method and URL before passing it down the interceptor chain, then logs the
 * responding URL, elapsed time, HTTP status and body. The response is returned as it came back.
 */
package com.qq.gdt.action.net.interceptor;

import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.http.PostRequestBuilder;
import com.qq.gdt.action.http.Strings;
import com.qq.gdt.action.net.Request;
import com.qq.gdt.action.net.Response;

import java.io.IOException;

/**
 * 打印请求与应答日志的拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 记录请求发送时间
        long startTime = System.nanoTime();
        Logger.debug(Strings.format("Sending request %s %s", request.getMethod(), request.getUrl()));

        // The timing covers everything further down the chain, including the network call.
        Response response = chain.proceed(request);

        // 记录应答时间
        long endTime = System.nanoTime();

        // The nanosecond difference is divided by 1e6 to give milliseconds. For example,
        // 12,345,678 ns prints as "12.3ms". The body goes through formatBody, so a JSON object
        // body is indented.
        Logger.debug(Strings.format("Received response for %s in %.1fms (http status code %d)%n%s",
                response.getRequest().getUrl(), (endTime - startTime) / 1e6d, response.getCode(),
                PostRequestBuilder.formatBody(response.getBody().string())));

        return response;
    }
}
