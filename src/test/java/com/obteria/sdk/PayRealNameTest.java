package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayRealNameTest extends PayTestBase {

    @Test
    public void aSkippableRealNameLetsThePayGoOn() {
        Dialog dialog = realNameAsked(2);
        assertEquals("忽略", textOf(find(dialog, "wan3456_certificat_ignore")));
        find(dialog, "wan3456_certificat_ignore").performClick();
        assertNotNull(payActivity());
    }

    @Test
    public void aRequiredRealNameStopsThePayUntilItIsGiven() throws Exception {
        Dialog dialog = realNameAsked(3);
        assertEquals("返回", textOf(find(dialog, "wan3456_certificat_ignore")));
        find(dialog, "wan3456_certificat_ignore").performClick();
        awaitToast("根据国家规定，必须实名认证才能充值");
        assertNull(shadowOf(activity).getNextStartedActivity());

        pay(info(30));
        giveRealName(dialogWith("wan3456_certificat_sumbit"), "张三", "11010519491231002X");
        assertNotNull(payActivity());
        JSONObject idCard = new JSONObject(StubServer.requestsTo("/v3/user/setidcard")
                .get(StubServer.requestsTo("/v3/user/setidcard").size() - 1).text());
        assertEquals("pay", idCard.getString("type"));

        pay(info(30));
        assertNotNull(payActivity());
    }
}
