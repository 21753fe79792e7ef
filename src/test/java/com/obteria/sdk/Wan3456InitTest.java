package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obteria.sdk.tools.HttpUtils;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.MetaConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Wan3456InitTest extends SdkTestBase {

    @Test
    public void initAsksTheServerKeepsItsDataAndAnswersOne() {
        ObteriaRoutes.registerType = 3;
        int inits = StubServer.requestsTo("/v3/game/init").size();
        Wan3456.getInstance().init(activity, Wan3456.LANDSCAPE, (code, msg) -> events.add("init " + code + " " + msg));

        assertEquals("init 1 初始化成功", await("init "));
        assertEquals(inits + 1, StubServer.requestsTo("/v3/game/init").size());
        assertFalse(StubServer.requestsTo("/v3/game/channelsdkconfig").isEmpty());
        assertEquals(3, Wan3456.getInstance().getInitData().getRegister_type());
        assertEquals(3, activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getInt("register_type", 0));
    }

    @Test
    public void initRefusedByTheServerAnswersZeroWithItsMessage() {
        activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).edit().putInt("channel_ad_id", 999).commit();
        Wan3456.getInstance().init(activity, Wan3456.LANDSCAPE, (code, msg) -> events.add("init " + code + " " + msg));

        assertEquals("init 0 渠道不存在", await("init "));
        assertEquals("渠道不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedGetTellsItsListener() {
        HttpUtils.getInstance().doGet(-1, ApiHttpUtils.baseUrl + "/no/such/page", new HttpUtils.HttpSingleListener() {
            public void onSuccess(String json) {
                events.add("got " + json);
            }

            public void onFailed(int code) {
                events.add("failed " + code);
            }
        });
        assertEquals("failed 17", await(""));
    }

    @Test
    public void withoutAPackageConfigTheConfigAnswersItsDefaults() {
        assertNull(MetaConfigUtil.instance(activity).getString("channelAdId"));
        assertEquals(0, MetaConfigUtil.instance(activity).getInt("channelAdId"));
    }
}
