package com.obteria.sdk.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvelia.sdk.utils.USResUtil;
import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.InitBean;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public class Helper {
    //每台设备每周可注册账号数
    private static final int REGIST_LIMIT = 10;
    //每台设备每天可手机登录次数
    private static final int PHONE_LOGIN_LIMIT = 10;

    /*************按名称查找资源*******************/
    public static int getLayoutId(Context context, String name) {
        return USResUtil.getLayoutId(context, name);
    }

    public static int getResId(Context context, String name) {
        return USResUtil.getId(context, name);
    }

    public static int getResDraw(Context context, String name) {
        return USResUtil.getDrawableId(context, name);
    }

    public static int getResStyle(Context context, String name) {
        return USResUtil.getStyleId(context, name);
    }

    public static int getResAnm(Context context, String name) {
        return USResUtil.getAnimId(context, name);
    }

    public static int getResCol(Context context, String name) {
        return context.getResources().getColor(USResUtil.getColorId(context, name));
    }

    /*************加载框*******************/
    public static Dialog loadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 30, 40, 30);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        layout.addView(textView);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /*************渠道和设备*******************/
    public static int getChannelId(Context context) {
        return context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE)
                .getInt("channel_ad_id", Tool.getConfigId(context, "channelAdId"));
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            default:
                return "3g";
        }
    }

    /**
     * 本机手机号，无权限或无卡时为空
     */
    public static String getPhoneInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String phone = tm.getLine1Number();
            return phone == null ? "" : phone;
        } catch (Exception e) {
            return "";
        }
    }

    /*************登录凭证过期*******************/
    public static void showTokenErro(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("登录凭证已过期，请重新登录游戏！");
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Wan3456.getInstance().onPause(activity);
                Wan3456.getInstance().logout(activity);
            }
        });
        builder.create().show();
    }

    public static void showTokenErro(Activity activity, SharedPreferences sharedPreferences) {
        showTokenErro(activity);
    }

    /*************更新*******************/
    public static boolean checkUpdate(Context context, int update, int updateVersion) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return update == 1 && updateVersion > versionCode;
        } catch (Exception e) {
            return false;
        }
    }

    public static void update(Context context, InitBean.InitData data) {
        update(context, data.getUpdate_notice(), data.getUpdate_url());
    }

    public static void update(Context context, InitBean.SdkUpdate sdkUpdate) {
        update(context, sdkUpdate.getSdkNotice(), sdkUpdate.getSdkUpdataUrl());
    }

    private static void update(final Context context, String notice, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("发现新版本");
        builder.setMessage(notice);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastTool.showToast(context, "开始下载，可到手机的“下载管理”中查看任务.", 3000);
                Tool.download(context, url);
            }
        });
        builder.create().show();
    }

    /**
     * 银联支付的表单参数
     */
    public static String unionPayParams(Context context, JSONObject params) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = params.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                if (sb.length() > 0) sb.append('&');
                sb.append(key).append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 用户协议
     */
    public static void createServiceDialog(Context context, SharedPreferences sharedPreferences) {
        InitBean.InitData initData = GsonUtil.GsonToBean(sharedPreferences.getString("initdata", ""), InitBean.InitData.class);
        WebView webView = new WebView(context);
        if (initData != null && !TextUtils.isEmpty(initData.getAgreement_url())) {
            webView.loadUrl(initData.getAgreement_url());
        }
        new AlertDialog.Builder(context).setTitle("用户协议").setView(webView)
                .setPositiveButton("关闭", null).create().show();
    }

    /*************注册和手机登录次数限制*******************/
    public static boolean enableRegist(Context context) {
        Calendar calendar = Calendar.getInstance();
        String week = calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.WEEK_OF_YEAR);
        int num = Math.max(context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getInt(week, 0),
                Tool.getRegisterNum(week));
        if (num >= REGIST_LIMIT) {
            ToastTool.showToast(context, "本设备本周注册账号过多，请使用已有账号登录！", 2000);
            return false;
        }
        return true;
    }

    public static boolean enablePhoneLogin(Context context) {
        Calendar calendar = Calendar.getInstance();
        String day = calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_" + calendar.get(Calendar.DAY_OF_MONTH);
        if (context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getInt(day, 0) >= PHONE_LOGIN_LIMIT) {
            ToastTool.showToast(context, "今日手机登录次数过多，请明天再试！", 2000);
            return false;
        }
        return true;
    }

    /*************第三方应用*******************/
    public static boolean isweixinavilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startQQ(Activity activity, String qq) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } catch (Exception e) {
            ToastTool.showToast(activity, "未安装手机QQ，无法打开会话", 2000);
        }
    }

    /**
     * 网页地址带上当前用户的 token
     */
    public static String getWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        String token = Wan3456.getInstance().getUserData() == null ? "" : Wan3456.getInstance().getUserData().getToken();
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }
}
