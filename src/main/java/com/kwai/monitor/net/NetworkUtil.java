package com.kwai.monitor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    // 0 = unknown, 1 = disconnected, 2 = 2G, 3 = 3G, 4 = 4G, 5 = wifi
    private static int getNetworkType2(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            boolean z = false;
            if (allNetworkInfo != null) {
                boolean z2 = false;
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.isConnected()) {
                        z2 = true;
                    }
                }
                z = z2;
            }
            if (!z) {
                return 1;
            }
            if (connectivityManager.getNetworkInfo(1).isConnected()) {
                return 5;
            }
            switch (((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getNetworkType()) {
                case 0:
                default:
                    return 0;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 2;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 3;
                case 13:
                    return 4;
            }
        } catch (Exception e) {
            Logger.warn(TAG, "isConnected exception:" + e.toString());
            return 0;
        }
    }

    public static String getNetworkName(Context context) {
        switch (getNetworkType2(context)) {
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
            default:
                return "unknown";
        }
    }
}
