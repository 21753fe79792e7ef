/*
 * Stand-in for the Kuaishou ad-attribution SDK (com.kwai.monitor.log), an ad service that is not rebuilt:
 * it logs each event it is given.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.d(TAG, "init " + turboConfig.appId + " " + turboConfig.appName + " " + turboConfig.appChannel);
    }

    private static void event(String event) {
        if (config != null) {
            Log.d(TAG, event + " oaid=" + (config.oaidProxy == null ? null : config.oaidProxy.getOAID()));
        }
    }

    public static void onAppActive() {
        event("app active");
    }

    public static void onRegister() {
        event("register");
    }

    public static void onPay(double money) {
        event("pay " + money);
    }

    public static void onGameCreateRole(String roleName) {
        event("create role " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        event("upgrade role " + level);
    }

    public static void onPageResume(Activity activity) {
        event("page resume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        event("page pause " + activity.getClass().getSimpleName());
    }
}
