/*
 * Persists the SDK's login, account, init, floating-ball and device data as key-value pairs in one
 * private SharedPreferences file named yssdk_info, opened from the application returned by
 * Utils.getApp(). Every setter writes through its own editor and commit(), so each value is on
 * disk when the setter returns. Strings default to an empty string, and red-dot flags default to 1
 * when never written. Passwords are kept under the user name itself as key and pass through
 * AESHelper both ways. setFloatParams raises red-dot flags by comparing new floating-ball data
 * with the stored copy before replacing it.
 */
package com.obteria.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.obteria.sdk.bean.FloatParamBean.FloatParamData;

public class SharedPreferencesManage {
    private SharedPreferences sharedPreferences;
    private static SharedPreferencesManage sharedPreferencesManage;
    /**
     * These key strings name entries in the existing preference file; renaming one makes values
     * saved under the old name unreadable through these methods.
     */
    private static String INIT_DATA = "initdata";
    private static String ACCOUNT_LIST = "accountList";//所有登录过的账号列表
    private static String NAME = "name";//当前登录的用户名
    private static String USER_DATA = "userdata";//当前用户的信息
    private static String TOKEN = "token";//当前用户的TOKEN
    private static String FLOAT_PARAMS = "floatParams";
    private static String ISRED_RECOMMANDTIMES = "recommandTime";
    private static String ISRED_LAST_NEWS = "lastNews";
    private static String ISRED_LAST_GIFS = "lastgifs";
    private static String ISRED_LAST_MESSSAGE = "lastMessage";
    private static String ISRED_LAST_SERVICEMESSAGE = "lastServiceMessage";
    private static String SCREEN_ORIENTATION = "ScreenOrientation";
    private static String SERINFO = "serinfo";
    private static String OAID = "oaid";

    /**
     * Every instance opens the same yssdk_info file, so all instances see the same stored values.
     */
    private SharedPreferencesManage() {
        sharedPreferences = Utils.getApp().getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManage getInstance() {
        // Returns the cached instance when one is set and otherwise builds a new one; either way,
        // reads and writes reach the same file.
        if (sharedPreferencesManage != null) return sharedPreferencesManage;
        return new SharedPreferencesManage();
    }

    public void putString(String key, String value) {
        // Writes under any caller-chosen key, so a key equal to one of the fixed key names or to a
        // user name holding a password overwrites that entry.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**************初始化数据*****************/
    public void setInitData(String description) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(INIT_DATA, description);
        editor.commit();
    }

    public String getInitData() {
        return sharedPreferences.getString(INIT_DATA, "");
    }

    /*************所有登陆过的账号*******************/
    public void setAccountList(String description) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCOUNT_LIST, description);
        editor.commit();
    }

    public String getAccountList() {
        return sharedPreferences.getString(ACCOUNT_LIST, "");
    }

    /**************当前登录用户的账号********************/
    public void setUserName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NAME, name);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreferences.getString(NAME, "");
    }

    /***************用户密码********************/
    public void setPassword(String name, String password) {
        try {
            // The password is stored AES-encrypted under the given user name as key; if encryption
            // throws, the exception is printed and nothing is written.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(name, AESHelper.encrypt(password, Utils.getApp()));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPassword(String password) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The key is whatever getUserName returns at this moment, so setUserName must run
            // first or the password lands under getUserName's default.
            editor.putString(getUserName(), AESHelper.encrypt(password, Utils.getApp()));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPassword(String name) {
        String result = sharedPreferences.getString(name, "");
        // A missing entry returns an empty string without attempting decryption.
        if (TextUtils.isEmpty(result)) return "";
        try {
            result = AESHelper.decrypt(Utils.getApp(), result);
        } catch (Exception e) {
            // A value that fails to decrypt also yields an empty string, so callers cannot tell a
            // corrupt entry from a missing one.
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /************当前登录用户对应的userdata*********************/
    public void setUserData(String userdata) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_DATA, userdata);
        editor.commit();
    }

    public String getUserData() {
        return sharedPreferences.getString(USER_DATA, "");
    }

    /************当前登录用户对应的token*********************/
    public void setToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    /*************悬浮球参数*******************/
    public void setFloatParams(FloatParamData floatParamData) {
        // The five red-dot flags are set to 1 here only when the matching field of the new data is
        // larger than the stored copy's; when getFloatParams gives null, no flag is touched.
        FloatParamData oldFloatParamData = getFloatParams();
        if (oldFloatParamData != null) {
            // For example, a stored recommand time of 100 and a new one of 120 sets the recommand
            // flag to 1, while an equal or smaller value leaves the flag as it was.
            if (oldFloatParamData.getRecommandTime() < floatParamData.getRecommandTime()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(ISRED_RECOMMANDTIMES, 1);
                editor.commit();
            }
            if (oldFloatParamData.getLastNews() < floatParamData.getLastNews()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(ISRED_LAST_NEWS, 1);
                editor.commit();
            }
            if (oldFloatParamData.getLastGift() < floatParamData.getLastGift()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(ISRED_LAST_GIFS, 1);
                editor.commit();
            }
            if (oldFloatParamData.getLastMessage() < floatParamData.getLastMessage()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(ISRED_LAST_MESSSAGE, 1);
                editor.commit();
            }
            if (oldFloatParamData.getLastServiceMessage() < floatParamData.getLastServiceMessage()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(ISRED_LAST_SERVICEMESSAGE, 1);
                editor.commit();
            }
        }
        // The new data is saved after the comparison whether or not any flag changed, so the next
        // call compares against it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FLOAT_PARAMS, GsonUtil.GsonString(floatParamData));
        editor.commit();
    }

    public FloatParamData getFloatParams() {
        // Deserializes the JSON saved by setFloatParams; when nothing was saved, the empty-string
        // default is what GsonUtil receives.
        return GsonUtil.GsonToBean(sharedPreferences.getString(FLOAT_PARAMS, ""), FloatParamData.class);
    }

    //推荐红点
    public void setRecommandTime(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ISRED_RECOMMANDTIMES, status);
        editor.commit();
    }

    public int getRecommandTime() {
        // An unwritten flag reads as 1, the same value setFloatParams writes to raise it; the
        // other four flag getters below use the same default.
        return sharedPreferences.getInt(ISRED_RECOMMANDTIMES, 1);
    }

    //最新公告红点
    public void setLastNews(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ISRED_LAST_NEWS, status);
        editor.commit();
    }

    public int getLastNews() {
        return sharedPreferences.getInt(ISRED_LAST_NEWS, 1);
    }

    //礼包红点
    public void setLastGifs(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ISRED_LAST_GIFS, status);
        editor.commit();
    }

    public int getLastGifs() {
        return sharedPreferences.getInt(ISRED_LAST_GIFS, 1);
    }

    //消息公告红点
    public void setLastMessage(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ISRED_LAST_MESSSAGE, status);
        editor.commit();
    }

    public int getLastMessage() {
        return sharedPreferences.getInt(ISRED_LAST_MESSSAGE, 1);
    }

    //客服消息公告红点
    public void setLastServiceMessage(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ISRED_LAST_SERVICEMESSAGE, status);
        editor.commit();
    }

    public int getLastServiceMessage() {
        return sharedPreferences.getInt(ISRED_LAST_SERVICEMESSAGE, 1);
    }


    /*************当前选择的横竖屏幕*******************/
    public void setScreenOrientation(int orientation) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SCREEN_ORIENTATION, orientation);
        editor.commit();
    }

    public int getScreenOrientation() {
        // Without a stored choice the orientation falls back to
        // ActivityInfo.SCREEN_ORIENTATION_SENSOR, so the device sensor decides.
        return sharedPreferences.getInt(SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /***************selectserinfo*****************/
    public void setSerInfo(String description) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SERINFO, description);
        editor.commit();
    }

    public String getSerInfo() {
        return sharedPreferences.getString(SERINFO, "");
    }

    public void setOaid(String oaid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The OAID is stored as given; getOaid reads it back with an empty-string default when it
        // was never set.
        editor.putString(OAID, oaid);
        editor.commit();
    }

    public String getOaid() {
        return sharedPreferences.getString(OAID, "");
    }
}
