/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk.QdSdkManager, a sign-in and billing SDK that a device
 * loads natively (stub.cn.qdazzle.sdk.Core) and that can't be had here. It keeps what it is told in memory:
 * init answers its register callback; login answers for a local user made from the init's app key and the
 * app's package; pay answers unpaid unless a test sets payAnswersPaid; the float, role, logout and
 * lifecycle calls keep their state here.
 */
package cn.qdazzle.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.qdazzle.sdk.common.utils.Md5;
import cn.qdazzle.sdk.login.QdLoginCallback;
import cn.qdazzle.sdk.login.QdLoginResult;
import cn.qdazzle.sdk.pay.QdPayCallback;
import cn.qdazzle.sdk.pay.entity.PayCallbackInfo;

public class QdSdkManager {
    // keys of rolestatis' bundle
    public static String SEVER_ID = "server_id";
    public static String SEVER_NAME = "server_name";
    public static String ROLE_ID = "role_id";
    public static String ROLE_NAME = "role_name";
    public static String ROLE_LEVEL = "role_level";
    public static int FLOAT_HEIGHT = 0;

    /** Set by a test only: pay then answers paid. */
    public static boolean payAnswersPaid = false;

    private static final QdSdkManager instance = new QdSdkManager();

    public String appKey;
    public boolean floatShown;
    public boolean resumed;
    public Bundle roleInfo;
    public Handler logoutHandler;

    public static QdSdkManager getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, String explanation, String appType, String corpId,
                     String vendorId, String appOrientation, String subChannel, boolean onLayout,
                     QdRegisterCallback callback) {
        this.appKey = appKey;
        callback.callback(0, "success");
    }

    /** A local user is never certified. */
    public String getCmCertStatus() {
        return "0";
    }

    public void login(Activity activity, QdLoginCallback callback) {
        QdLoginResult result = new QdLoginResult();
        result.userId = Md5.md5Digest(appKey + activity.getPackageName()).substring(0, 10);
        result.userName = "qd_" + result.userId;
        result.time = String.valueOf(System.currentTimeMillis() / 1000);
        result.token = Md5.md5Digest(result.userId + result.time);
        result.isbind = "0";
        result.ormustbind = "0";
        callback.callback(0, "success", result);
    }

    public void pay(Context context, String productId, String title, int amount, String customInfo,
                    String payNo, String notifyUrl, QdPayCallback callback) {
        if (payAnswersPaid) {
            callback.onPayFinish(new PayCallbackInfo(0, "success", amount));
        } else {
            callback.onPayFinish(new PayCallbackInfo(-1, "unpaid", 0));
        }
    }

    public void showFloat(Context context) {
        floatShown = true;
    }

    public void hideFloat(Context context) {
        floatShown = false;
    }

    public void rolestatis(Context context, Bundle bundle, String type) {
        roleInfo = bundle;
    }

    public void setLogoutListen(Handler handler, Context context) {
        logoutHandler = handler;
    }

    public void logout(Context context) {
        if (logoutHandler != null) {
            logoutHandler.sendEmptyMessage(0);
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void Ondestroy() {
        floatShown = false;
        logoutHandler = null;
    }
}
