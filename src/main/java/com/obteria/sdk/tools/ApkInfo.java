package com.obteria.sdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备和游戏包信息
 */
public class ApkInfo {

    public static String getRandomId(Context context) {
        return getRandomId(context, context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE));
    }

    /**
     * 本机随机标识，首次生成后保存
     */
    public static String getRandomId(Context context, SharedPreferences sharedPreferences) {
        String randomId = sharedPreferences.getString("random_id", "");
        if (TextUtils.isEmpty(randomId)) {
            randomId = UUID.randomUUID().toString().replace("-", "");
            sharedPreferences.edit().putString("random_id", randomId).commit();
        }
        return randomId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGameVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
