/*
 * Wraps the Kuaishou TurboAgent reporting library in a lazily created singleton. ksInit copies the
 * channel parameters, starts an OAID lookup through MiitHelper, initialises TurboAgent and reports
 * app activation. The isOpen flag is set only by ksInit, and it gates each report method, so calls
 * made before ksInit, or after ksInit received null, do nothing.
 */
package com.obteria.sdk.tools;

import android.app.Activity;
import android.content.Context;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.obteria.sdk.bean.ChannelParamsBean;
import com.obteria.sdk.bean.SerInfo;

public class KuaishouUtil {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static KuaishouUtil kuaishouUtil;
    private String appId = "YOUR_KS_APP_ID";
    private String appName = "YOUR_KS_APP_NAME";
    private String appChannel = "ks2000";
    /**
     * Filled only by the MiitHelper callback, so it stays null until that callback runs.
     */
    private String oaid;
    private boolean isOpen = false;

    private KuaishouUtil() {
    }

    public static KuaishouUtil getInstance() {
        if (kuaishouUtil == null) {
            kuaishouUtil = new KuaishouUtil();
        }
        return kuaishouUtil;
    }

    public void ksInit(Context context, ChannelParamsBean.KuaishouParam kuaishouParam) {
        // A null parameter turns reporting off and returns before TurboAgent is initialised.
        if (kuaishouParam == null) {
            isOpen = false;
            return;
        } else {
            isOpen = true;
            appId = kuaishouParam.getAppId();
            appName = kuaishouParam.getAppName();
            appChannel = kuaishouParam.getAppChannel();
        }

        MiitHelper miitHelper = MiitHelper.getInstance(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                oaid = ids;
            }
        });
        miitHelper.getDeviceIds(context);

        TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(context)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(appChannel)
                        .setOAIDProxy(new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                LogUtils.d("快手 oaid:" + oaid);
                                return oaid;
                            }
                        })
                        .setEnableDebug(true)
                        .build());
        TurboAgent.onAppActive();
    }

    /*
     * 注册事件上报
     * */
    public void ksRegister() {
        if (isOpen)
            TurboAgent.onRegister();
    }

    /*
     * 付费事件上报
     * */
    public void ksPay(double money) {
        if (isOpen)
            TurboAgent.onPay(money);
    }

    /*
     * 角色升级事件上报
     * */
    public void ksGameUpgradeRole(SerInfo info) {
        if (isOpen) {
            // Level 1 is reported as role creation with the role name; any other level is reported
            // as an upgrade, so level 5 calls onGameUpgradeRole(5).
            if (info.getRoleLevel() == 1) {
                TurboAgent.onGameCreateRole(info.getGameRole());
            } else {
                TurboAgent.onGameUpgradeRole(info.getRoleLevel());
            }
        }
    }

    /*
     * 调用onResume方法
     * */
    public void ksOnResume(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        if (isOpen)
            TurboAgent.onPageResume((Activity) context);
    }

    /*
     * 调用onPause方法
     * */
    public void ksOnPause(Context context) {
        if (isOpen)
            TurboAgent.onPagePause((Activity) context);
    }
}
