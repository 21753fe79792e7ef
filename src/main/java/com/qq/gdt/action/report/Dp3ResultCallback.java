/*
 * Callback for dp3 reports: any response only has its body closed, and failures are logged at
 * debug level only.
 */
package com.qq.gdt.action.report;

import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.ResultCallback;

/**
 * 上报dp3时的回调
 */

final class Dp3ResultCallback implements ResultCallback {

    @Override
    public void onResponse(Response response) {
        response.getBody().close();
    }

    @Override
    public void onFailure(final Throwable e) {
        Logger.debug("上报Dp3时发生错误：" + e.getMessage());
    }
}
