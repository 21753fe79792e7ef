/*
 * Stand-in for the Baidu OCPC action SDK's request callback (com.baidu.mobads.action.http.ResponseCallback).
 */
package com.baidu.mobads.action.http;

public interface ResponseCallback {
    void onSuccess(ServerResponse response);

    void onFailure(Throwable throwable);
}
