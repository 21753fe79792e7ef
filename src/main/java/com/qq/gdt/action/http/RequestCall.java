/*
 * Wraps one HttpRequest and runs it on the clients held by the HttpClients singleton, either
 * blocking or queued on the main client, or queued on the backup client. Two static helpers report
 * the active network type from interface names and resolve a host name to an IP string.
 */
package com.qq.gdt.action.http;

import com.qq.gdt.action.http.client.HttpCallback;
import com.qq.gdt.action.http.client.HttpRequest;
import com.qq.gdt.action.http.client.HttpResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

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


    /**
     * 当前联网方式：WIFI、MOBILE 或 UNKNOWN（按已启用的网络接口判断）
     */
    public static String getNetworkType() {
        try {
            // Interfaces are checked in enumeration order, and the first up interface with a
            // matching name decides the result; for example, an up wlan0 listed before rmnet0
            // yields WIFI.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && ni.getName().startsWith("wlan")) {
                    return "WIFI";
                }
                if (ni.isUp() && (ni.getName().startsWith("rmnet") || ni.getName().startsWith("ccmni"))) {
                    return "MOBILE";
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces is logged, and the method falls through to
            // UNKNOWN.
            Logger.warn("Get network type encountered exception: " + e.getMessage());
        }
        return "UNKNOWN";
    }


    /**
     * 解析域名对应的IP，失败时为空串
     */
    public static String resolveIp(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            Logger.warn("Resolve " + host + " encountered exception: " + e.getMessage());
            // An unresolvable host gives an empty string rather than null, so callers can
            // concatenate the result without a null check.
            return "";
        }
    }
}
