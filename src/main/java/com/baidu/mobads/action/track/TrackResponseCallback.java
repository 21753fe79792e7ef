package com.baidu.mobads.action.track;

import com.baidu.mobads.action.device.Logger;
import com.baidu.mobads.action.http.ResponseCallback;
import com.baidu.mobads.action.http.ServerResponse;

final class TrackResponseCallback implements ResponseCallback {
    @Override
    public void onSuccess(ServerResponse response) {
        response.logResult();
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger.debug("LogService send track request encounter error", throwable);
    }
}
