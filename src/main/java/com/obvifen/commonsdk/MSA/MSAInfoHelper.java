/*
 * Starts a device-id lookup by calling JLibrary.InitEntry first, then passing the listener to a
 * new MiitHelper and returning its getDeviceIds result.
 */
package com.obvifen.commonsdk.MSA;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import java.util.Map;

/**
 * Msa信息工具类
 */

public class MSAInfoHelper {
    /**
     * Public, static and unsynchronised, so any caller may replace it; it stays null until
     * setInfoMap runs.
     */
    public static Map<String, String> infoMap;

    /**
     * 获取设备Id
     */
    public static int getDeviceInfo(Context context, MiitHelper.AppIdsUpdater listener){
        JLibrary.InitEntry(context);
        MiitHelper miitHelper = new MiitHelper(listener);
        return miitHelper.getDeviceIds(context);
    }

    public static void setInfoMap(Map<String, String> info) {
        infoMap = info;
    }

    public static Map<String, String> getInfoMap() {
        return infoMap;
    }
}
