/*
 * Classifies the device's current connection as disconnected, wifi, or a mobile generation, and
 * turns that into a short label. getNetworkType first checks whether any network is connected,
 * then prefers wifi, then maps the telephony network type to a generation. getNetworkName converts
 * the resulting code to text, and any exception during the lookup yields the unknown code.
 */
package com.kwai.monitor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    // 0 = unknown, 1 = disconnected, 2 = 2G, 3 = 3G, 4 = 4G, 5 = wifi
    private static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            boolean connected = false;
            // A null array leaves connected false, so the result is 1 (disconnected).
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.isConnected()) {
                        connected = true;
                    }
                }
            }
            if (!connected) {
                return 1;
            }
            // Wifi is checked before the mobile type, so a device connected to both reports wifi.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                return 5;
            }
            switch (((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Mobile types not listed below also land here and count as unknown.
                default:
                    return 0;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
            }
        } catch (Exception e) {
            // Covers failures such as a missing system service or a null wifi NetworkInfo; the
            // caller then sees 0 and reports "unknown".
            Logger.warn(TAG, "isConnected exception:" + e.toString());
            return 0;
        }
    }

    public static String getNetworkName(Context context) {
        switch (getNetworkType(context)) {
            case 1:
                return "disconnect";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 5:
                return "wifi";
            // Code 0 and any unexpected value both map to "unknown".
            default:
                return "unknown";
        }
    }
}
