package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.obteria.sdk.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayAlipayTest extends PayTestBase {

    /** Each Alipay method: unpaid by default (15), then paid when the stand-in is told to (14 with the order). */
    @Test
    public void unpaidThenPaidWithBothAlipays() throws Exception {
        loggedIn(Wan3456.LANDSCAPE);
        for (String method : new String[]{"支付宝", "支付宝app支付"}) {
            assertEquals("pay 15", payAndClose(method, "支付失败，请返回游戏重新支付！"));
            PayTask.nextResultStatus = "9000";
            String paid = payAndClose(method, "本次订单已支付成功,金额: 30 元");
            assertTrue(paid, paid.matches("pay 14 YS\\d{14} 30"));
            assertTrue(PayTask.lastOrderInfo.contains(paid.split(" ")[2]));
        }
    }

    private String payAndClose(String method, String message) throws Exception {
        PayActivity pay = payOrder(method);
        Dialog result = dialogWith("wan3456_paystatic_ok");
        assertEquals(message, textOf(find(result, "wan3456_paystatic_mes")));
        find(result, "wan3456_paystatic_ok").performClick();
        assertTrue(pay.isFinishing());
        return await("pay ");
    }
}
