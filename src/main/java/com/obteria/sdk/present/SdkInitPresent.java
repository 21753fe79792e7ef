/*
 * Runs SDK startup: it resolves the device OAID, posts a signed device-info init request, and
 * fetches the channel's SDK config, and it can also fetch the device's account list. doInit calls
 * getOaid, which ends in SDKinit on both of its paths, and then calls getChannelParams; if getOaid
 * throws, getChannelParams is skipped. The OAID received from MiitHelper is stored through
 * SharedPreferencesManage, and getOaid skips MiitHelper whenever that store returns a non-empty
 * value.
 */
package com.obteria.sdk.present;

import android.content.Context;
import android.text.TextUtils;

import com.obteria.sdk.bean.DeviceBean;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.exception.LorvalioException;
import com.obteria.sdk.impl.GetAccountCallback;
import com.obteria.sdk.impl.GetChannelParamasCallback;
import com.obteria.sdk.impl.InitCallback;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.MiitHelper;
import com.obteria.sdk.tools.SharedPreferencesManage;

import org.json.JSONException;

public class SdkInitPresent {
    private Context mContext;

    public SdkInitPresent(Context mContext) {
        this.mContext = mContext;
    }

    public void doInit() throws LorvalioException {
        getOaid();
        getChannelParams();
    }

    public void doGetAccountList() {
        try {
            String accountList = SharedPreferencesManage.getInstance().getAccountList();
            // Returns without a request when a non-empty account list is already stored; only
            // otherwise is the device-user request posted with GetAccountCallback.
            if (!accountList.equals("")) {
                LogUtils.d("获取账号列表-------->" + accountList);
                return;
            }
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            jsonObject.put("random_id", ApkInfo.getRandomId(mContext));
            jsonObject.put("imei", ApkInfo.getImei(mContext));
            jsonObject.put("mac", ApkInfo.getMac(mContext));
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost(
                    "https://api.game-sdk.example/v3/user/deviceuser?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new GetAccountCallback(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getOaid() throws LorvalioException {
        DeviceBean deviceBean = new DeviceBean();
        String oaid = SharedPreferencesManage.getInstance().getOaid();
        // Fast path: a stored OAID goes straight into the bean and the init request is sent at
        // once.
        if (!TextUtils.isEmpty(oaid)) {
            deviceBean.setOaid(oaid);
            SDKinit(deviceBean);
            return;
        }
        try {
            // The listener fills the same deviceBean that finally hands to SDKinit. The OAID
            // reaches this init request only if it arrives before SDKinit serialises the bean, but
            // either way it is stored for later calls.
            MiitHelper.AppIdsUpdater appIdGetter = new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    LogUtils.d("oaid:" + oaid);
                    SharedPreferencesManage.getInstance().setOaid(oaid);
                    deviceBean.setOaid(oaid);
                }
            };
            MiitHelper miitHelper = MiitHelper.getInstance(appIdGetter);
            miitHelper.getDeviceIds(mContext);
        } catch (Exception e) {
            throw new LorvalioException("获取oaid异常", e);
        } finally {
            // Runs whether getDeviceIds succeeds or throws, so the init request is sent even
            // without an OAID; a failure is then rethrown wrapped in LorvalioException.
            SDKinit(deviceBean);
        }
    }

    /**
     * Completes the bean with channel, device, network and version fields, then signs its Gson
     * text and posts that same text. Because GsonString runs separately for the sign and for the
     * body, the bean must not change between the two calls.
     */
    public void SDKinit(DeviceBean deviceBean) {
        deviceBean.setChannelId(Helper.getChannelId(mContext));
        deviceBean.setRandomId(ApkInfo.getRandomId(mContext));
        deviceBean.setImei(ApkInfo.getImei(mContext));
        deviceBean.setMac(ApkInfo.getMac(mContext));
        deviceBean.setBrand(android.os.Build.MANUFACTURER);
        deviceBean.setModel(android.os.Build.MODEL);
        deviceBean.setNetType(Helper.getNetWorkType(mContext));
        deviceBean.setGameVersion(ApkInfo.getGameVersion(mContext));
        deviceBean.setSdkVersion("4.5.5");
        deviceBean.setOsVersion(android.os.Build.VERSION.RELEASE);
        deviceBean.setPhone(Helper.getPhoneInfo());
        String sign = SignTool.getSign(mContext, GsonUtil.GsonString(deviceBean));
        ApiHttpUtils.getInstance().doPost(
                "https://api.game-sdk.example/v3/game/init?sign=" + sign,
                GsonUtil.GsonString(deviceBean).getBytes(),
                new InitCallback(mContext));
        LogUtils.d("初始化json---->" + GsonUtil.GsonString(deviceBean));
    }

    /**
     * Posts only the channel id, and the reply goes to GetChannelParamasCallback. Exceptions other
     * than JSONException reach the caller.
     */
    public void getChannelParams() {
        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("channel_ad_id", Helper.getChannelId(mContext));
            String sign = SignTool.getSign(mContext, jsonObject.toString());
            ApiHttpUtils.getInstance().doPost(
                    "https://api.game-sdk.example/v3/game/channelsdkconfig?sign=" + sign,
                    jsonObject.toString().getBytes(),
                    new GetChannelParamasCallback(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
