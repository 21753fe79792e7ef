package com.baidu.mobads.action.track;

import org.json.JSONObject;

import com.baidu.mobads.action.TrackEvent;
import com.baidu.mobads.action.TrackUtils;
import com.baidu.mobads.action.device.JsonUtils;
import com.baidu.mobads.action.device.Logger;
import com.baidu.mobads.action.http.HttpDispatcher;
import com.baidu.mobads.action.http.HttpRequest;
import com.baidu.mobads.action.DeviceIdProvider;

public class LogService {

    private static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static void track(TrackEvent event) {
        try {
            JSONObject info = TrackUtils.getInfo();
            JSONObject biz = new JSONObject();
            biz.put("biz_code", 1000);
            biz.put("a", event.getPayload());
            biz.put("b", event.getExtra());

            JSONObject root = new JSONObject();
            root.putOpt("info", info);
            root.putOpt("biz", biz);
            Logger.debug("LogService#track\n" + "加密前：\n" + JsonUtils.format(root.toString()));
            String data = TrackUtils.encrypt(root);
            Logger.debug("加密后：\n" + data);
            String sign = TrackUtils.sign(data);

            JSONObject msgBody = new JSONObject();
            msgBody.putOpt("v", "1.0");
            msgBody.putOpt("id", DeviceIdProvider.getInstance().getId());
            msgBody.putOpt("data", data);
            msgBody.putOpt("sign", sign);
            Logger.debug("正式请求：\n" + JsonUtils.format(msgBody.toString()));
            new HttpDispatcher(new HttpRequest.RequestBuilder()
                    .url(ActionTracker.BASE_URL + "/ocpcapi/app/log")
                    .body(msgBody.toString().getBytes())
                    .build())
                    .send(new TrackResponseCallback());
        } catch (Exception e) {
            Logger.warn("LogService proceed track request data encounter error" + e);
        }
    }

    public static void reportError(Throwable throwable, JSONObject info, JSONObject biz) {
        try {
            JSONObject error = new JSONObject();
            error.put("biz_code", 1001);
            error.put("a", LogService.stackTraceToString(throwable.getStackTrace()));
            error.put("b", biz);

            JSONObject root = new JSONObject();
            root.putOpt("info", info);
            root.putOpt("biz", error);
            Logger.debug("加密前：\n" + JsonUtils.format(root.toString()));
            String data = TrackUtils.encrypt(root);
            Logger.debug("加密后：\n" + data);
            String sign = TrackUtils.sign(data);
            JSONObject msgBody = new JSONObject();
            msgBody.putOpt("v", "1.0");
            msgBody.putOpt("id", DeviceIdProvider.getInstance().getId());
            msgBody.putOpt("data", data);
            msgBody.putOpt("sign", sign);
            Logger.debug("正式请求：\n" + JsonUtils.format(msgBody.toString()));

            new HttpDispatcher(new HttpRequest.RequestBuilder()
                    .url(ActionTracker.BASE_URL + "/ocpcapi/app/log")
                    .body(msgBody.toString().getBytes())
                    .build())
                    .send(new ErrorLogResponseCallback());
        } catch (Exception e) {
            Logger.warn("LogService proceed error log request data encounter error" + e);
        }
    }
}
