/*
 * After each request passes down the chain, about one call in a hundred is picked at random, and
 * the API result code, latency, network type, host and path are sent to a monitoring endpoint. The
 * report is built with a ParamsRequestBuilder looked up from ServiceLocator. Calls to that
 * endpoint's code.cgi and to the stdlog endpoint are skipped, so a report never reports on itself.
 * Parse and send failures are only logged, and the original response is always returned.
 */
package com.qq.gdt.action.net.interceptor;

import android.os.Build;

import com.qq.gdt.action.ExpansionInfo;
import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.http.RequestCall;
import com.qq.gdt.action.net.ParamsRequestBuilder;
import com.qq.gdt.action.net.ServiceLocator;
import com.qq.gdt.action.net.Request;
import com.qq.gdt.action.net.Response;

import java.io.IOException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报接口调用成功率数据
 */
public class RetCodeInterceptor implements Interceptor {

    /**
     * This field is public, static and not final. The report path is appended to it both for the
     * exclusion check and for the ServiceLocator key.
     */
    public static String BASE_URL = "http://report.monitor.example";

    private void reportRetCode(Response response, Request request, long startTime) {
        /* 上报接口调用成功率数据（包括接口耗时信息） */
        long endTime = System.currentTimeMillis();
        // type is 2 when there is no response, 0 when the body's code is 0, and 1 for any other
        // code.
        int type = 2;
        int code = -1;
        if (shouldReport()
                && !request.getUrl().contains(BASE_URL + "/code.cgi")
                && !request.getUrl().contains("http://dp3.example/stdlog")) {
            try {
                if (response != null){
                    response.isSuccessful();
                    // A body that is not JSON throws JSONException here, which skips the report
                    // entirely.
                    String responseStr = response.getBody().string();
                    JSONObject jsonObject =  new JSONObject(responseStr);
                    code = jsonObject.optInt("code", -1);
                    // 返回code为0表示成功
                    type = code == 0 ? 0 : 1;
                }
                // A malformed URL throws MalformedURLException, an IOException, so it is caught
                // below and nothing is sent.
                URL url = new URL(request.getUrl());
                // The cast depends on ServiceLocator mapping this key to a ParamsRequestBuilder.
                // "time" is the milliseconds from startTime to the moment reporting began.
                ParamsRequestBuilder reportRetCode = (ParamsRequestBuilder) ServiceLocator.getInstance()
                        .getService(BASE_URL + "/code.cgi");
                reportRetCode
                        .param("appid", "YOUR_APP_ID")
                        .param("apn", RequestCall.getNetworkType().toLowerCase())
                        .param("code", String.valueOf(code))
                        .param("platform", "android")
                        .param("domain", url.getHost())
                        .param("time", String.valueOf(endTime - startTime))
                        .param("rate", String.valueOf(100))
                        .param("type", String.valueOf(type))
                        .param("device", Build.DEVICE)
                        .param("serverip", RequestCall.resolveIp(url.getHost()))
                        .param("cgi", url.getPath())
                        .param("expansion1", ExpansionInfo.getExpansion())
                        .build()
                        .send();
            } catch (JSONException e) {
                Logger.warn("Decode response in RetCodeInterceptor encountered exception: " + e.getMessage());
            } catch (IOException e) {
                Logger.warn("Send ret code request in RetCodeInterceptor encountered exception: " + e.getMessage());
            }
        }
    }

    /**
     * nextInt(100) returns 0 to 99, and only 1 passes the test, so the chance is 1 in 100.
     */
    private boolean shouldReport() {
        Random ran = new Random();
        int sample = ran.nextInt(100);
        if (sample % 100 == 1) {
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long startTime = System.currentTimeMillis();
        // If proceed throws, the exception leaves before reportRetCode runs, so failed calls
        // without a response are not reported.
        Response response = chain.proceed(request);

        reportRetCode(response, request, startTime);

        return response;
    }
}
