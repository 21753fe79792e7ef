package com.baidu.mobads.action.track;

import com.baidu.mobads.action.device.Logger;
import com.baidu.mobads.action.http.ResponseCallback;
import com.baidu.mobads.action.http.ServerResponse;

final class ErrorLogResponseCallback implements ResponseCallback {
    @Override
    public void onSuccess(ServerResponse response) {
        response.logResult();
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger.warn("LogService send error log request encounter error: " + throwable.getMessage());
    }
}
