/*
 * Builds device and game request bodies from cached SharedPreferences values, signs them and posts
 * them through the HttpUtils singleton, with InitCallback and GetAccountCallback handling the
 * replies. One lazily created instance holds the preferences opened with the first context passed
 * to getInstance. doInit reports initialization data. doGetAccountList asks for this device's
 * accounts only when a user list was saved earlier. showTokenErro shows a blocking dialog that
 * logs the user out.
 */
package com.obteria.sdk.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.impl.GetAccountCallback;
import com.obteria.sdk.impl.InitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class InterTool {
    public String cUrl;
    public String eUrl;
    public String pUrl;
    /**
     * Static lists shared by every caller; this class never fills them.
     */
    public static List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    public static List<HashMap<String, String>> slist = new ArrayList<HashMap<String, String>>();
    public static InterTool instance;
    public static String stringlist;
    public SharedPreferences sharedPreferences;
    public Context context;

    /**
     * The preferences come from the first context. Later contexts passed to doInit replace
     * this.context but not sharedPreferences.
     */
    InterTool(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance lazily without locking. Later calls ignore their context argument and
     * return the first instance.
     */
    public static InterTool getInstance(Context context) {
        if (instance == null) {
            instance = new InterTool(context);
        }
        return instance;
    }

    public void doInit(final Context context) {
        try {
            this.context = context;
            MyJSONObject jsonObject = new MyJSONObject();
            // A stored value takes precedence over the computed fallback. Java evaluates arguments
            // first, so helpers such as ApkInfo.getImei run on every call even when a stored value
            // exists.
            jsonObject.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, "channelAdId")));
            jsonObject.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(context, sharedPreferences)));
            jsonObject.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(context)));
            jsonObject.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(context)));
            // brand, model, net_type and os_version have no fallback, so each is sent as null
            // unless it was saved earlier.
            jsonObject.put("brand", sharedPreferences.getString("brand", null));
            jsonObject.put("model", sharedPreferences.getString("model", null));
            jsonObject.put("net_type", sharedPreferences.getString("net_type", null));
            jsonObject.put("game_version", sharedPreferences.getString("game_version", ApkInfo.getGameVersion(context)));
            jsonObject.put("sdk_version", "4.5.5");
            jsonObject.put("os_version", sharedPreferences.getString("os_version", null));
            LogUtils.d("初始化json---->" + jsonObject.toString());
            // The signature is computed over the JSON text and sent as the sign query parameter.
            // The body is the same object, serialized again in HttpUtils.post.
            String sign = SignTool.getSign(context, jsonObject.toString(), sharedPreferences);
            // The context overload passes globleCode -1, and InitCallback handles the reply on the
            // handler's thread.
            HttpUtils.getInstance().doPost(context, "https://api.sdkhost.example/v3/game/init?sign=" + sign, jsonObject, new InitCallback(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到用户列表并构造
     */
    public void doGetAccountList(final Context context) {
        try {
            // Also caches the raw list in the static stringlist, which becomes null when nothing
            // is stored.
            stringlist = sharedPreferences.getString("userlist", null);
            // Without a saved user list, no request is sent and no callback fires.
            if (stringlist != null) {
                MyJSONObject jsonObject = new MyJSONObject();
                jsonObject.put("channel_ad_id", sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, "channelAdId")));
                jsonObject.put("random_id", sharedPreferences.getString("random_id", ApkInfo.getRandomId(context, sharedPreferences)));
                jsonObject.put("imei", sharedPreferences.getString("imei", ApkInfo.getImei(context)));
                jsonObject.put("mac", sharedPreferences.getString("mac", ApkInfo.getMac(context)));
                String sign = SignTool.getSign(context, jsonObject.toString(), sharedPreferences);
                HttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/user/deviceuser?sign=" + sign, jsonObject, new GetAccountCallback(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses and outside taps cannot close the dialog; only the button does. The context
     * must be an Activity, because the click handler casts it.
     */
    private void showTokenErro(final Context context, final SharedPreferences sharedPreferences) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("登录凭证已过期，请重新登录游戏！");
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses the dialog, then signals logout to the user callback, pauses, and
                // hides the floating view, in that order.
                dialog.dismiss();
                Wan3456.getInstance().getUserCallBackListener().onLogout();
                Wan3456.getInstance().onPause((Activity) context);
                Wan3456.getInstance().closeFloatView();
            }
        });
        builder.create().show();
    }
}
