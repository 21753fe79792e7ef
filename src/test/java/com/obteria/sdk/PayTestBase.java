package com.obteria.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obteria.sdk.activity.PayActivity;
import com.obteria.sdk.bean.PayListBean;
import com.obteria.sdk.bean.PaymentInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** A logged-in player paying through Wan3456.pay; the pay listener's calls go to events as "pay code order amount". */
public abstract class PayTestBase extends SdkTestBase {

    private int orders;

    @Before
    public void payDefaults() {
        orders = StubServer.requestsTo("/v3/pay/payinit").size();
        ObteriaRoutes.closedPayTypes.clear();
    }

    /** Inits with the orientation and logs in a newly registered account. */
    protected void loggedIn(int orientation) {
        Wan3456.getInstance().init(activity, orientation, (code, msg) -> events.add("init " + code));
        await("init ");
        registerAccount();
        await("login ");
        events.clear();
    }

    protected PaymentInfo info(int amount) {
        PaymentInfo info = new PaymentInfo();
        info.setAmount(amount);
        info.setCount(amount * 10);
        info.setItemName("元宝");
        info.setRatio(10);
        info.setGameRole("剑圣");
        info.setServerId(3);
        info.setExtraInfo("cp-order-7");
        return info;
    }

    protected void pay(PaymentInfo info) {
        Wan3456.getInstance().pay(activity, info, (code, order) ->
                events.add("pay " + code + (order == null ? "" : " " + order.getOrderId() + " " + order.getOrderAmount())));
    }

    /** Pays 30 with the method and waits for its order; returns the pay centre. */
    protected PayActivity payOrder(String payName) throws Exception {
        events.clear();
        pay(info(30));
        PayActivity pay = payActivity();
        payWith(pay, payName);
        awaitOrder();
        return pay;
    }

    /** A logged-in player without a real name pays 30, and the server asks for it (2 skippable, 3 required). */
    protected Dialog realNameAsked(int identifyAsk) {
        ObteriaRoutes.payIdentifyAsk = identifyAsk;
        loggedIn(Wan3456.LANDSCAPE);
        pay(info(30));
        return dialogWith("wan3456_certificat_sumbit");
    }

    protected void giveRealName(Dialog dialog, String name, String idCard) {
        ((TextView) find(dialog, "wan3456_login_name")).setText(name);
        ((TextView) find(dialog, "wan3456_login_num")).setText(idCard);
        find(dialog, "wan3456_certificat_sumbit").performClick();
    }

    /** Waits for the pay centre the SDK starts and brings it up. */
    protected PayActivity payActivity() {
        Intent[] started = new Intent[1];
        Async.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(PayActivity.class.getName()));
        return Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
    }

    /** Waits for a shown dialog that has the view. */
    protected Dialog dialogWith(String name) {
        Dialog[] found = new Dialog[1];
        Async.until(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), name) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected View find(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    protected View find(Dialog dialog, String name) {
        return find(dialog.getWindow().getDecorView(), name);
    }

    protected String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Chooses the pay method by its name and presses pay. */
    protected void payWith(PayActivity pay, String payName) {
        View root = pay.getWindow().getDecorView();
        AdapterView<?> list = (AdapterView<?>) (find(root, "wan3456_pay_list") != null
                ? find(root, "wan3456_pay_list") : find(root, "wan3456_pay_gridview"));
        for (int i = 0; i < list.getCount(); i++) {
            if (payName.equals(((PayListBean.PayItem) list.getItemAtPosition(i)).getPayName())) {
                list.performItemClick(null, i, i);
            }
        }
        find(root, "wan3456_pay_btn").performClick();
    }

    /** Waits for the next payinit and returns what the client sent. */
    protected JSONObject awaitOrder() throws Exception {
        Async.until(() -> StubServer.requestsTo("/v3/pay/payinit").size() > orders);
        return new JSONObject(StubServer.requestsTo("/v3/pay/payinit").get(orders++).text());
    }
}
