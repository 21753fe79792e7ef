package com.baidu.mobads.action.http;

import android.text.TextUtils;

import org.json.JSONObject;

import com.baidu.mobads.action.device.Logger;

public class ServerResponse {

    private String message;

    private int code = -1;

    private int statusCode;

    public ServerResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public void parse(String responseBody) {
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                // 解析服务器返回的JSON数据，包含"code"和"msg"
                JSONObject root = new JSONObject(responseBody);
                code = root.optInt("code");
                message = root.getString("msg");
            } catch (Exception e) {
                Logger.warn(e.getMessage());
            }
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 输出服务器返回结果的日志
     */
    public void logResult() {
        switch (code) {
            case 0:
                Logger.info("server response: " + code + " and get: " + message);
                break;
            case 100:
                Logger.info("server response: " + code + " and get: " + message);
                break;
            case 101:
                Logger.info("server response: " + code + " and get: " + message);
                break;
            case 500:
                Logger.info("server response: " + code + " and get: " + message);
                break;
            default:
                Logger.warn("unknown server response: " + code + ", msg: " + message);
                break;
        }
    }
}
