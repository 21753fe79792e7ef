package com.baidu.mobads.action.track;

import org.json.JSONObject;

import com.baidu.mobads.action.device.Logger;
import com.baidu.mobads.action.http.ResponseCallback;
import com.baidu.mobads.action.http.ServerResponse;

/**
 * ActionTracker请求行为数据响应结果的回调类
 */
final class ActionResponseCallback implements ResponseCallback {
    final JSONObject biz;
    final JSONObject info;

    ActionResponseCallback(JSONObject info, JSONObject biz) {
        this.info = info;
        this.biz = biz;
    }

    /**
     * 上报成功的回调操作
     */
    @Override
    public void onSuccess(ServerResponse response) {
        // 输出服务器返回结果的日志
        response.logResult();
    }

    /**
     * 上报失败的回调操作：上报错误日志
     */
    @Override
    public void onFailure(Throwable throwable) {
        Logger.error("上报行为数据时发生错误：" + throwable.getMessage());
        LogService.reportError(throwable, info, biz);
    }
}
