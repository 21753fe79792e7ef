/*
 * Reports the player's chosen role and server to the server and passes the outcome to a
 * ChooseSerCallBackListener as a number. passSerInfo stores the context and listener, posts the
 * signed token and role fields, and registers this object as the HTTP listener. The reply methods
 * then read those stored fields, so passSerInfo must run first.
 */
package com.obteria.sdk.present;

import android.content.Context;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.inter.ChooseSerCallBackListener;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色选区管理
 */
public class SendRoleInfoPresent implements ApiHttpUtils.HttpSingleListener {
    private Context mContext;
    private ChooseSerCallBackListener mChooseSerCallBackListener;

    public void passSerInfo(Context context, SerInfo serInfo, ChooseSerCallBackListener chooseSerCallBackListener) {
        mContext = context;
        mChooseSerCallBackListener = chooseSerCallBackListener;
        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("token", Wan3456.getInstance().getUserData().getToken());
            jsonObject.put("role_id", serInfo.getRoleId());
            jsonObject.put("role_name", serInfo.getGameRole());
            jsonObject.put("role_level", serInfo.getRoleLevel());
            // The server id is sent as a string, while the other values go in as the SerInfo
            // getters return them.
            jsonObject.put("server_id", String.valueOf(serInfo.getServerId()));
            jsonObject.put("server_name", serInfo.getServerName());
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost("https://api.game-sdk.example/v3/user/playerinfo?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int error) {
        // Every failure path reports 20: a transport error, a null reply, an errno other than 1,
        // and unparsable JSON. Only errno 1 reports 19.
        mChooseSerCallBackListener.callback(20);
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i(35, "传递游戏信息back>>>>>>>>>>" + response);
        if (response == null) {
            mChooseSerCallBackListener.callback(20);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errno = jsonObject.getInt("errno");
            if (errno != 1) {
                // A rejected reply also shows the server's msg before reporting 20.
                ToastTool.showToast(mContext, jsonObject.getString("msg"), 2000);
                mChooseSerCallBackListener.callback(20);
                return;
            }
            mChooseSerCallBackListener.callback(19);
        } catch (JSONException e) {
            e.printStackTrace();
            mChooseSerCallBackListener.callback(20);
        }
    }
}
