package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obteria.sdk.activity.PayActivity;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.tools.GsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class PayListTest extends PayTestBase {

    @Test
    public void theServersMethodsInLandscapeAndPayingSendsTheOrder() throws Exception {
        loggedIn(Wan3456.LANDSCAPE);
        pay(info(30));
        PayActivity pay = payActivity();
        View root = pay.getWindow().getDecorView();
        AdapterView<?> list = (AdapterView<?>) find(root, "wan3456_pay_list");
        assertNull(find(root, "wan3456_pay_gridview"));
        assertEquals(ObteriaRoutes.PAY_TYPES.length, list.getCount());
        assertEquals(View.VISIBLE, find(list.getChildAt(0), "wan3456_pay_select").getVisibility());
        assertEquals("￥30.00", textOf(find(root, "wan3456_pay_amount")));
        assertEquals("300元宝", textOf(find(root, "wan3456_pay_sp")));

        payWith(pay, "银联支付");
        JSONObject order = awaitOrder();
        assertEquals(30, order.getInt("money"));
        assertEquals("剑圣", order.getString("role_name"));
        assertEquals("3", order.getString("server_id"));
        assertEquals("cp-order-7", order.getString("extra_info"));
        assertEquals("unionpay", order.getString("pay_type"));
        assertEquals(Wan3456.getInstance().getUserData().getToken(), order.getString("token"));
    }

    @Test
    public void portraitGridClosedMethodsAndTheAmountThePlayerTypes() throws Exception {
        ObteriaRoutes.closedPayTypes.add("alipay");
        loggedIn(Wan3456.PORTRAIT);
        pay(info(0));
        PayActivity pay = payActivity();
        View root = pay.getWindow().getDecorView();
        assertNull(find(root, "wan3456_pay_list"));
        AdapterView<?> grid = (AdapterView<?>) find(root, "wan3456_pay_gridview");
        assertEquals(ObteriaRoutes.PAY_TYPES.length, grid.getCount());
        assertFalse(find(root, "wan3456_pay_btn").isEnabled());
        assertEquals("支付宝维护中，请选择其他支付方式", textOf(find(root, "wan3456_pay_instruction")));
        assertEquals(View.VISIBLE, find(root, "wan3456_money_line").getVisibility());

        ((TextView) find(root, "wan3456_money")).setText("05");
        payWith(pay, "银行卡支付");
        awaitToast("输入金额格式错误");
        assertTrue(find(root, "wan3456_pay_btn").isEnabled());
        ((TextView) find(root, "wan3456_money")).setText("12");
        assertEquals("商品:120 元宝", textOf(find(root, "wan3456_pay_sp")));
        find(root, "wan3456_pay_btn").performClick();
        assertEquals(12, awaitOrder().getInt("money"));
        payWith(pay, "银行卡支付");
        ((TextView) find(root, "wan3456_money")).setText("20");
        find(root, "wan3456_pay_btn").performClick();
        assertEquals(20, awaitOrder().getInt("money"));
    }

    @Test
    public void anExpiredTokenShowsTheTokenDialog() {
        loggedIn(Wan3456.LANDSCAPE);
        Wan3456.getInstance().setUserData(GsonUtil.GsonToBean("{\"token\":\"expired\"}", UserBean.UserData.class));
        int moneyChecks = StubServer.requestsTo("/v3/pay/fcm/money").size();
        pay(info(30));
        Async.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录凭证已过期，请重新登录游戏！", shadowOf(alert).getMessage().toString());
        assertEquals(moneyChecks, StubServer.requestsTo("/v3/pay/fcm/money").size());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("logout", await("logout"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
