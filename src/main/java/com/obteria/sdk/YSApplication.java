/*
 * Sets up process-wide state when the app starts. It keeps the Application in a static context
 * field, then initialises the utility and crash-handler singletons. Next it starts the JLibrary
 * entry point, recording any exception from that call through the crash handler instead of letting
 * it stop startup. A private helper asks for phone-state and storage permissions and, when the
 * user has permanently refused any of them, opens this app's system settings page.
 */
package com.obteria.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bun.miitmdid.core.JLibrary;
import com.obteria.sdk.exception.AppUncaughtExceptionHandler;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.Utils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class YSApplication extends Application {

    /**
     * Holds the Application object itself, which lives as long as the process, so the static
     * reference does not keep a shorter-lived component alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
        // The crash handler is initialised before JLibrary so that it is ready to save that call's
        // exception in the catch below.
        AppUncaughtExceptionHandler.getInstance().init(this);
        // A failure here is printed and saved with a message, and onCreate still returns normally.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
            AppUncaughtExceptionHandler.getInstance().saveExceptionToSdcard(e,"oaid启动异常");
        }
    }

    private void requestPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        // Continues the request at once, without showing the user any explanation
                        // first.
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        for (String permission : permissions) {
                            LogUtils.d("用户授权：" + permission);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                        // Acts only when the system will no longer prompt for at least one denied
                        // permission; any other denial is left alone.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                            Intent intent = new Intent();
                            //下面这种方案是直接跳转到当前应用的设置界面。
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // mContext is the Application, not an Activity, so starting an
                            // activity from it needs the new-task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A package URI built from this app's name makes the settings screen
                            // open on this app's details.
                            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }
                    }
                })
                .start();

    }

}
