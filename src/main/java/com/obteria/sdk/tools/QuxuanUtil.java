/*
 * Forwards game events to StaticMessageTo, gated by a status flag read from the SDK's init data.
 * init must run first: status starts at 0, and while it is 0 every other method returns at once.
 * When enabled, init copies gameId and ditchId into UtilMessage, sets up StaticMessageTo with the
 * Activity and sends an activation request. After that, doLogin reports a login under the updated
 * uid and doComStatis reports a role level-up.
 */
package com.obteria.sdk.tools;

import android.app.Activity;
import android.content.Context;

import com.obvifen.commonsdk.StaticMessageTo;
import com.obvifen.commonsdk.UtilMessage;
import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.CheckVipInfo;
import com.obteria.sdk.bean.InitBean;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.inter.CheckVipCallBack;

public class QuxuanUtil {
    private static QuxuanUtil quxuanUtil;
    private String gameId = "90500";
    private String ditchId = "12369";
    private int status = 0;//是否开启渠宣默认：0 不开启    1开启

    private QuxuanUtil() {

    }

    public static QuxuanUtil getInstance() {
        if (quxuanUtil == null) {
            quxuanUtil = new QuxuanUtil();
        }
        return quxuanUtil;
    }

    public void init(Context context) {
        InitBean.QuxuanParam quxuanParam = Wan3456.getInstance().getInitData().getQuxuanParam();
        status = quxuanParam.getStatus();
        // With status 0 the built-in gameId and ditchId stay unused and no activation request is
        // sent.
        if (status == 0) return;
        gameId = quxuanParam.getGameId();
        ditchId = quxuanParam.getDitchId();
        UtilMessage.Gameid = gameId;
        UtilMessage.Ditchid = ditchId;
        // context is cast to Activity only on this enabled path, so init must then be given an
        // Activity.
        StaticMessageTo.Getinstance((Activity) context);
        StaticMessageTo.Getinstance().DoAdsActivateRequest();
    }

    /**
     * 角色升级
     * @param serInfo
     */
    public void doComStatis(SerInfo serInfo) {
        if (status == 0) return;
        StaticMessageTo.Getinstance().DoComStatis("RoleLevelUp", serInfo.getRoleId(), serInfo.getGameRole(),
                serInfo.getServerId() + "", serInfo.getServerName(), serInfo.getRoleLevel() + "");

    }

    public void doLogin(String uid) {
        if (status == 0) return;
        UtilMessage.updateUid(uid);
        StaticMessageTo.Getinstance().DoLogin();
    }

    public void checkSuperVip(Context context, CheckVipInfo checkVipInfo, CheckVipCallBack back) {
        if (status == 0)
            return;
    }

    /**
     * 超Vip页面
     *
     * @param checkVipInfo
     */
    public void openAlvelia(Context context, CheckVipInfo checkVipInfo) {
        if (status == 0) return;
    }
}
