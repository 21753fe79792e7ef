/*
 * Callback for LogService error-log requests: any response only has its body closed, and failures
 * are logged as errors with the throwable.
 */
package com.qq.gdt.action.report;

import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.ResultCallback;

final class ErrorLogResultCallback implements ResultCallback {

    @Override
    public void onResponse(Response response) {
        response.getBody().close();
    }

    @Override
    public void onFailure(Throwable e) {
        Logger.error("LogService send error log request encounter error", e);
    }
}
