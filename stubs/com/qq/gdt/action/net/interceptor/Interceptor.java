/*
 * Stand-in for the GDT Action SDK's interceptor (com.qq.gdt.action.net.interceptor.Interceptor) and its chain.
 */
package com.qq.gdt.action.net.interceptor;

import com.qq.gdt.action.net.Request;
import com.qq.gdt.action.net.Response;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
