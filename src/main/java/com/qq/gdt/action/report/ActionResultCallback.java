/*
 * Handles the outcome of sending one user action. The server's JSON code decides whether
 * reportCallback hears success or error, and on success the listener is told about start or
 * activate actions. On a transport failure, the JSON payloads are passed to LogService so the
 * failed report can be saved. All context is captured when the send is made.
 */
package com.qq.gdt.action.report;

import com.qq.gdt.action.UserAction;
import com.qq.gdt.action.http.Logger;
import com.qq.gdt.action.net.Response;
import com.qq.gdt.action.net.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行为数据上报回调
 */

final class ActionResultCallback implements ResultCallback {

    final PayloadBuffer.ReportCallback reportCallback;
    final String actionId;
    final String actionName;
    final PayloadBuffer.AppActionListener listener;
    final UserAction action;
    final JSONObject json;
    final JSONArray jsonArray;

    ActionResultCallback(PayloadBuffer.ReportCallback reportCallback, String actionId,
                          String actionName, PayloadBuffer.AppActionListener listener, UserAction action,
                          JSONObject json, JSONArray jsonArray) {
        this.reportCallback = reportCallback;
        this.actionId = actionId;
        this.actionName = actionName;
        this.listener = listener;
        this.action = action;
        this.json = json;
        this.jsonArray = jsonArray;
    }

    @Override
    public void onResponse(final Response response) {

        // Code 0 means success. A missing body or unparseable JSON gives -1.
        Response.ApiResult apiResult = response.parseResult();

        if (reportCallback != null) {
            if (apiResult.getCode() == 0) {
                reportCallback.onSuccess(actionId, actionName);
            } else {
                // Both the API code and the HTTP status are passed on, so callers can tell server
                // rejection apart from HTTP errors.
                reportCallback.onError(apiResult.getCode(), apiResult.getMessage(), response.getCode(),
                        actionId, actionName);
            }
        }

        if (listener != null) {
            if (apiResult.getCode() == 0) {
                // Action names must match exactly. Any other action gets no listener call.
                if (action.getAction().equals("START_APP")) {
                    listener.onStartApp();
                }
                if (action.getAction().equals("ACTIVATE_APP")) {
                    listener.onActivateApp();
                }
            }
        }
        // The body is closed only after parseResult has read it.
        response.getBody().close();
    }

    @Override
    public void onFailure(final Throwable e) {
        if (reportCallback != null) {
            // -2 and an HTTP code of -1 mark a failure where no response arrived.
            reportCallback.onError(-2, e.getMessage(), -1, actionId, actionName);
        }
        Logger.error("上报行为数据时发生错误：" + e.getMessage());
        LogService.saveFailedReport(e,json,jsonArray);
    }
}
