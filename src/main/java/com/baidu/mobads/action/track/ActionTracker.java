package com.baidu.mobads.action.track;

import org.json.JSONObject;

import com.baidu.mobads.action.DeviceIdProvider;
import com.baidu.mobads.action.TrackEvent;
import com.baidu.mobads.action.TrackUtils;
import com.baidu.mobads.action.device.JsonUtils;
import com.baidu.mobads.action.device.Logger;
import com.baidu.mobads.action.http.HttpDispatcher;
import com.baidu.mobads.action.http.HttpRequest;

public class ActionTracker {

    public static String BASE_URL = "https://ocpc.example";

    /**
     * 上报行为数据
     */
    public static void track(TrackEvent event) {
        try {
            // 获取Info字段的数据
            JSONObject info = TrackUtils.getInfo();
            // 获取Actions字段的数据
            JSONObject actions = TrackUtils.getActions(event);
            // 记录整个请求的request数据
            JSONObject requestData = new JSONObject();
            // 存入request数据
            requestData.putOpt("info", info);
            requestData.putOpt("actions", actions);
            Logger.debug("TrackService#track\n" +
                    "data加密前：\n" +
                    JsonUtils.format(requestData.toString()));
            // 加密请求数据
            String data = TrackUtils.encrypt(requestData);
            Logger.debug("data加密后：\n" + data);
            // 根据加密后的数据计算sign
            String sign = TrackUtils.sign(data);
            Logger.debug("sign加密后：\n" + sign);
            // 发送到服务器的HTTP POST请求的Body数据
            JSONObject msgBody = new JSONObject();
            msgBody.putOpt("v", "1.0");
            // 设备标识
            msgBody.putOpt("id", DeviceIdProvider.getInstance().getId());
            // 加密后的数据
            msgBody.putOpt("data", data);
            // 签名
            msgBody.putOpt("sign", sign);
            Logger.debug("正式请求：\n" + JsonUtils.format(msgBody.toString()));

            new HttpDispatcher(new HttpRequest.RequestBuilder()
                    .url(BASE_URL + "/rhine/app/sdk")
                    .body(msgBody.toString().getBytes())
                    .build())
                    .send(new ActionResponseCallback(info, actions));
        } catch (Exception e) {
            Logger.error("处理行为数据请求时发生错误：" + e.getMessage());
        }
    }
}
