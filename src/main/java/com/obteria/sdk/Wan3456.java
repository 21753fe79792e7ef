package com.obteria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obteria.sdk.activity.CertificationActivity;
import com.obteria.sdk.bean.CheckVipInfo;
import com.obteria.sdk.bean.InitBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.dialog.BindPhoneDialog;
import com.obteria.sdk.dialog.GameExitDialog;
import com.obteria.sdk.exception.LorvalioException;
import com.obteria.sdk.inter.BindPhoneCallBackListener;
import com.obteria.sdk.inter.CheckVipCallBack;
import com.obteria.sdk.inter.ChooseSerCallBackListener;
import com.obteria.sdk.inter.ExitCallBackListener;
import com.obteria.sdk.inter.InitCallBackListener;
import com.obteria.sdk.inter.PayCallBackListener;
import com.obteria.sdk.inter.UserCallBackListener;
import com.obteria.sdk.present.PayPresent;
import com.obteria.sdk.present.SdkInitPresent;
import com.obteria.sdk.present.SendRoleInfoPresent;
import com.obteria.sdk.service.OnLineService;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.KuaishouUtil;
import com.obteria.sdk.tools.QuxuanUtil;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Utils;
import com.obteria.sdk.view.FloatView;
import com.obteria.sdk.view.LoginDialog;

/**
 * 游戏SDK入口
 */
public class Wan3456 extends BaseActivity {
    //横屏、竖屏（init 的 orientation 参数）
    public static final int LANDSCAPE = 4;
    public static final int PORTRAIT = 5;

    private static Wan3456 instance;
    private Activity mActivity;
    private boolean hasInit;
    private InitBean.InitData initData;
    private UserBean.UserData userData;
    private InitCallBackListener initCallBackListener;
    private UserCallBackListener userCallBackListener;
    private PayCallBackListener payCallBackListener;
    private ExitCallBackListener exitCallBackListener;
    private FloatView floatView;
    private SensorManager sensorManager;
    private SensorEventListener shakeListener;

    private Wan3456() {
    }

    public static synchronized Wan3456 getInstance() {
        if (instance == null) {
            instance = new Wan3456();
        }
        return instance;
    }

    /**
     * 初始化，orientation 为 LANDSCAPE 或 PORTRAIT
     */
    public void init(Activity activity, int orientation, InitCallBackListener listener) {
        mActivity = activity;
        initCallBackListener = listener;
        SharedPreferencesManage.getInstance().setScreenOrientation(orientation);
        SdkInitPresent sdkInitPresent = new SdkInitPresent(activity);
        try {
            sdkInitPresent.doInit();
        } catch (LorvalioException e) {
            e.printStackTrace();
            listener.callback(0, e.getMessage());
        }
        sdkInitPresent.doGetAccountList();
    }

    public void login(Activity activity, UserCallBackListener listener) {
        mActivity = activity;
        userCallBackListener = listener;
        if (!hasInit) {
            ToastTool.showToast(activity, "SDK未初始化", 2000);
            listener.onLoginFailed("SDK未初始化");
            return;
        }
        new LoginDialog(activity).showLogin();
    }

    /**
     * 退出登录：清除登录凭证，关闭浮标和在线时长推送
     */
    public void logout(Context context) {
        SharedPreferencesManage.getInstance().setToken("");
        userData = null;
        closeFloatView();
        context.stopService(new Intent(context, OnLineService.class));
        if (userCallBackListener != null) {
            userCallBackListener.onLogout();
        }
    }

    public void pay(Activity activity, PaymentInfo paymentInfo, PayCallBackListener listener) {
        mActivity = activity;
        payCallBackListener = listener;
        if (userData == null) {
            ToastTool.showToast(activity, "请先登录帐号！", 2500);
            return;
        }
        new PayPresent().payCertification(activity, paymentInfo);
    }

    /*************浮标*******************/
    public void showFloatView() {
        if (userData == null || mActivity == null) return;
        if (floatView == null) {
            floatView = new FloatView(mActivity);
        }
        floatView.show();
    }

    public void closeFloatView() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * 隐藏浮标后摇一摇手机重新显示
     */
    public void setShake(boolean shake) {
        if (mActivity == null) return;
        if (sensorManager == null) {
            sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (!shake) return;
        shakeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                if (Math.sqrt(x * x + y * y + z * z) > SensorManager.GRAVITY_EARTH * 2) {
                    setShake(false);
                    showFloatView();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /*************数据*******************/
    public UserBean.UserData getUserData() {
        return userData;
    }

    public void setUserData(UserBean.UserData userData) {
        this.userData = userData;
    }

    public InitBean.InitData getInitData() {
        return initData;
    }

    public void setInitData(InitBean.InitData initData) {
        this.initData = initData;
        SharedPreferencesManage.getInstance().setInitData(GsonUtil.GsonString(initData));
        getSharedPreferences().edit().putInt("register_type", initData.getRegister_type()).commit();
        QuxuanUtil.getInstance().init(mActivity);
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    /**
     * 隐藏平台标识（hide_ltd 为 1）
     */
    public boolean getIsHide() {
        return initData != null && initData.getHide_ltd() == 1;
    }

    public SharedPreferences getSharedPreferences() {
        return Utils.getApp().getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public InitCallBackListener getInitCallBackListener() {
        return initCallBackListener;
    }

    public UserCallBackListener getUserCallBackListener() {
        return userCallBackListener;
    }

    public PayCallBackListener getPayCallBackListener() {
        return payCallBackListener;
    }

    public ExitCallBackListener getExitCallBackListener() {
        return exitCallBackListener;
    }

    /*************生命周期*******************/
    @Override
    public void onCreate(Activity mContext) {
        super.onCreate(mContext);
        mActivity = mContext;
    }

    @Override
    public void onResume(Activity mContext) {
        super.onResume(mContext);
        mActivity = mContext;
        KuaishouUtil.getInstance().ksOnResume(mContext);
    }

    @Override
    public void onPause(Activity mContext) {
        super.onPause(mContext);
        KuaishouUtil.getInstance().ksOnPause(mContext);
    }

    @Override
    public void onDestory(Activity mContext) {
        super.onDestory(mContext);
        setShake(false);
        if (floatView != null) {
            floatView.removeFloatView();
            floatView = null;
        }
    }

    /*************接口*******************/
    @Override
    public void exitSDK(Context context, ExitCallBackListener exitcallbacklistener) {
        super.exitSDK(context, exitcallbacklistener);
        exitCallBackListener = exitcallbacklistener;
        new GameExitDialog(context).showDialog();
    }

    @Override
    public void passSerInfo(Context context, SerInfo serinfo, ChooseSerCallBackListener chooseSerInfo) {
        SharedPreferencesManage.getInstance().setSerInfo(GsonUtil.GsonString(serinfo));
        new SendRoleInfoPresent().passSerInfo(context, serinfo, chooseSerInfo);
        QuxuanUtil.getInstance().doComStatis(serinfo);
        KuaishouUtil.getInstance().ksGameUpgradeRole(serinfo);
    }

    @Override
    public void checkSuperVip(Context context, CheckVipInfo checkvipinfo, CheckVipCallBack checkvipcallback) {
        QuxuanUtil.getInstance().checkSuperVip(context, checkvipinfo, checkvipcallback);
    }

    @Override
    public void openAlvelia(Context context, CheckVipInfo checkvipinfo) {
        QuxuanUtil.getInstance().openAlvelia(context, checkvipinfo);
    }

    @Override
    public void bindPhone(Context context, BindPhoneCallBackListener bindphonecallbacklistener) {
        new BindPhoneDialog(context, bindphonecallbacklistener).setType(BindPhoneDialog.BINDPHONE_CALLBACK_TYPE);
    }

    @Override
    public void certification(Context context) {
        context.startActivity(new Intent(context, CertificationActivity.class));
    }
}
