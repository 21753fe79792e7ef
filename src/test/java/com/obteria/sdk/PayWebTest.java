package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.obteria.sdk.activity.PayActivity;
import com.switfpass.pay.activity.PayPlugin;
import com.ulopay.android.h5_library.manager.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class PayWebTest extends PayTestBase {

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** WeChat, UnionPay and bank-card pay show the server's page; closing it tells the game it is unpaid. */
    @Test
    public void theWebMethodsShowTheServersPayPage() throws Exception {
        loggedIn(Wan3456.LANDSCAPE);
        pay(info(30));
        payWith(payActivity(), "微信支付");
        awaitToast("未安装微信，请使用其他支付方式");

        installWeChat();
        String[][] methods = {{"微信支付", "微信官方", "wechat"}, {"银行卡支付", "银行卡支付", "yeepay"}, {"银联支付", "银联支付", null}};
        for (String[] method : methods) {
            PayActivity pay = payOrder(method[0]);
            Dialog page = dialogWith("wan3456_paywebview_web");
            assertEquals(method[1], textOf(find(page, "wan3456_paywebview_title")));
            if (method[2] != null) {
                String url = shadowOf((WebView) find(page, "wan3456_paywebview_web")).getLastLoadedUrl();
                assertTrue(url, url.matches(StubServer.start() + "/v3/pay/h5/" + method[2] + "\\?order_id=YS\\d{14}"));
            }
            find(page, "wan3456_paywebview_close").performClick();
            Dialog result = dialogWith("wan3456_paystatic_ok");
            find(result, "wan3456_paystatic_ok").performClick();
            assertTrue(pay.isFinishing());
            assertEquals("pay 15", await("pay "));
        }
    }

    /** SwiftPass reports through PayActivity's result (14 or 17); ulopay gets the server's prepay page. */
    @Test
    public void swiftPassAndUlopayReachTheirSdks() throws Exception {
        loggedIn(Wan3456.LANDSCAPE);
        installWeChat();
        String[][] methods = {{"微信wap支付", "success", "pay 14 YS\\d{14} 30"}, {"支付宝wap支付", "fail", "pay 17"}};
        for (String[] method : methods) {
            PayActivity pay = payOrder(method[0]);
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            // PayActivity's own start (request code -1) is on the same list until the order's answer starts the plug-in
            Async.until(() -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null && started[0].requestCode != -1);
            assertEquals(PayPlugin.REQUEST_CODE, started[0].requestCode);
            shadowOf(pay).receiveResult(started[0].intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", method[1]));
            String answer = await("pay ");
            assertTrue(answer, answer.matches(method[2]));
        }

        payOrder("微信H5支付");
        Async.until(() -> WebViewManager.lastUrl != null
                && WebViewManager.lastUrl.matches(".*/v3/pay/h5/zwxpay\\?order_id=YS\\d{14}&type=android"));
    }
}
