/*
 * Wraps the cn.qdazzle.sdk manager behind an identically shaped API in a separate package, so
 * callers depend only on the types declared under stub. Each method delegates to the underlying
 * singleton. The methods that take a callback first wrap the caller's callback in an anonymous
 * adapter, pass that adapter down, and when the SDK answers, copy its result object into the
 * matching stub type before invoking the caller. Lifecycle and float calls pass their arguments
 * straight through with no conversion.
 */
package stub.cn.qdazzle.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import stub.cn.qdazzle.sdk.login.QdLoginCallback;
import stub.cn.qdazzle.sdk.pay.QdPayCallback;

public class QdSdkManager {
    /**
     * These statics are copied from the underlying class once, when this class is initialized; if
     * the SDK later reassigns its fields, these copies keep the old values.
     */
    public static String SEVER_ID = cn.qdazzle.sdk.QdSdkManager.SEVER_ID;
    public static String SEVER_NAME = cn.qdazzle.sdk.QdSdkManager.SEVER_NAME;
    public static String ROLE_ID = cn.qdazzle.sdk.QdSdkManager.ROLE_ID;
    public static String ROLE_NAME = cn.qdazzle.sdk.QdSdkManager.ROLE_NAME;
    public static String ROLE_LEVEL = cn.qdazzle.sdk.QdSdkManager.ROLE_LEVEL;
    public static int FLOAT_HEIGHT = cn.qdazzle.sdk.QdSdkManager.FLOAT_HEIGHT;

    private static String TAG = QdSdkManager.class.getName();

    /**
     * The private constructor plus the holder class below make getInstance the only way to obtain
     * an instance.
     */
    private QdSdkManager() {
    }

    /**
     * The JVM initializes this nested class only on the first getInstance call and only once, so
     * creation is lazy and every caller shares one instance.
     */
    private static class QdSdkManagerHolder {
        private static QdSdkManager instance = new QdSdkManager();
    }

    public static QdSdkManager getInstance() {
        return QdSdkManagerHolder.instance;
    }

    public void init(Context activity,
                     String appKey,
                     String explanation,
                     String appType,
                     String corpId,
                     String vendorId,
                     String appOrientation,
                     String subChannel,
                     boolean onLayout,
                     final QdRegisterCallback registerCallback) {


        // Adapts the SDK's register callback to the caller's; status code and description pass
        // through unchanged, and registerCallback is captured, so it must be non-null by the time
        // the SDK reports.
        cn.qdazzle.sdk.QdRegisterCallback qdRegisterCallback = new cn.qdazzle.sdk.QdRegisterCallback() {
            @Override
            public void callback(int statusCode, String desc) {
                registerCallback.callback(statusCode, desc);
            }
        };
        // Every argument is forwarded in the same order to the SDK's init, with the adapter in
        // place of the caller's callback.
        cn.qdazzle.sdk.QdSdkManager
                .getInstance()
                .init(activity, appKey, explanation, appType, corpId, vendorId, appOrientation, subChannel, onLayout, qdRegisterCallback);

    }

    public String getCmCertStatus() {
        return cn.qdazzle.sdk.QdSdkManager.getInstance().getCmCertStatus();
            
    }

    public void hideFloat(Context activity) {
        cn.qdazzle.sdk.QdSdkManager.getInstance().hideFloat(activity);

    }
    
    public void logout(Context activity) {
        cn.qdazzle.sdk.QdSdkManager.getInstance().logout(activity);

    }
    
    public void Ondestroy() {
        cn.qdazzle.sdk.QdSdkManager.getInstance().Ondestroy();

    }

    public void onPause() {
        cn.qdazzle.sdk.QdSdkManager.getInstance().onPause();

    }


    public void onResume() {
        cn.qdazzle.sdk.QdSdkManager.getInstance().onResume();

    }

    public void requestCmCert(Activity activity, final QdLoginCallback icallback) {
            // Same result conversion as in login; the adapter is then handed to the SDK's login
            // call.
            cn.qdazzle.sdk.login.QdLoginCallback qdLoginCallback = new cn.qdazzle.sdk.login.QdLoginCallback() {
                    @Override
                    public void callback(int statusCode, String desc, cn.qdazzle.sdk.login.QdLoginResult qdLoginResult) {
                        // Copies all six fields into a new stub result so the caller never
                        // receives an SDK type; a null qdLoginResult would throw
                        // NullPointerException here, before icallback is reached.
                        stub.cn.qdazzle.sdk.login.QdLoginResult loginResult = new stub.cn.qdazzle.sdk.login.QdLoginResult(
                                        qdLoginResult.userId,
                                        qdLoginResult.userName,
                                        qdLoginResult.token,
                                        qdLoginResult.time,
                                        qdLoginResult.isbind,
                                        qdLoginResult.ormustbind
                        );

                        icallback.callback(statusCode, desc, loginResult);

                    }
            };
            
            cn.qdazzle.sdk.QdSdkManager.getInstance().login(activity, qdLoginCallback);
    }

    public void pay(Context activity, String productId, String title, int amount,
                    String customInfo, String payNo, String notifyUrl, final QdPayCallback listener) {
        // Adapts the SDK's payment callback so listener receives a stub PayCallbackInfo rather
        // than the SDK's entity class.
        cn.qdazzle.sdk.pay.QdPayCallback qdPayCallback = new cn.qdazzle.sdk.pay.QdPayCallback() {
            @Override
            public void onPayFinish(cn.qdazzle.sdk.pay.entity.PayCallbackInfo payCallbackInfo) {
                // Only statusCode, desc and money are carried over; for example an SDK result with
                // statusCode 0, desc "ok" and money 600 reaches listener with those same three
                // values.
                stub.cn.qdazzle.sdk.pay.entity.PayCallbackInfo callbackInfo = new stub.cn.qdazzle.sdk.pay.entity.PayCallbackInfo(
                                payCallbackInfo.statusCode,
                                payCallbackInfo.desc,
                                payCallbackInfo.money);
                listener.onPayFinish(callbackInfo);

            }
        };
        
        // Forwards the order fields unchanged, amount included, so any unit or range rules for
        // amount are the SDK's own.
        cn.qdazzle.sdk.QdSdkManager
                .getInstance()
                .pay(activity, productId, title, amount, customInfo, payNo, notifyUrl, qdPayCallback);


    }

    public void rolestatis(Context activity, Bundle bundle,String type) {
        cn.qdazzle.sdk.QdSdkManager.getInstance().rolestatis(activity, bundle, type);

    }

    public void setLogoutListen(Handler handler, Context activity) {
        cn.qdazzle.sdk.QdSdkManager.getInstance().setLogoutListen(handler, activity);

    }

    public void showFloat(Context activity) {
        cn.qdazzle.sdk.QdSdkManager.getInstance().showFloat(activity);

    }

    public void SelecServerAction(Activity activity, final QdLoginCallback icallback) {
        // Builds the same login adapter as login and requestCmCert and sends it to the SDK's
        // login.
        cn.qdazzle.sdk.login.QdLoginCallback qdLoginCallback = new cn.qdazzle.sdk.login.QdLoginCallback() {
            @Override
            public void callback(int statusCode, String desc, cn.qdazzle.sdk.login.QdLoginResult qdLoginResult) {
                stub.cn.qdazzle.sdk.login.QdLoginResult loginResult = new stub.cn.qdazzle.sdk.login.QdLoginResult(
                                qdLoginResult.userId,
                                qdLoginResult.userName,
                                qdLoginResult.token,
                                qdLoginResult.time,
                                qdLoginResult.isbind,
                                qdLoginResult.ormustbind
                );

                icallback.callback(statusCode, desc, loginResult);
            }
        };

        cn.qdazzle.sdk.QdSdkManager.getInstance().login(activity, qdLoginCallback);

    }

    public void login(Activity activity, final QdLoginCallback icallback) {

        // The adapter is built on every call, so each login request reports to the icallback
        // passed with that call.
        cn.qdazzle.sdk.login.QdLoginCallback qdLoginCallback = new cn.qdazzle.sdk.login.QdLoginCallback() {
            @Override
            public void callback(int statusCode, String desc, cn.qdazzle.sdk.login.QdLoginResult qdLoginResult) {
                stub.cn.qdazzle.sdk.login.QdLoginResult loginResult = new stub.cn.qdazzle.sdk.login.QdLoginResult(
                                qdLoginResult.userId,
                                qdLoginResult.userName,
                                qdLoginResult.token,
                                qdLoginResult.time,
                                qdLoginResult.isbind,
                                qdLoginResult.ormustbind
                );

                icallback.callback(statusCode, desc, loginResult);

            }
        };

        // Delegates to the SDK's login; the result reaches icallback only through the adapter
        // above.
        cn.qdazzle.sdk.QdSdkManager.getInstance().login(activity, qdLoginCallback);
    }

}
