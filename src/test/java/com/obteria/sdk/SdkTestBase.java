package com.obteria.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obteria.sdk.inter.UserCallBackListener;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.view.LoginDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** A game activity driving Wan3456 against the stand-in server; the listeners' calls are kept in events. */
public abstract class SdkTestBase {
    protected Activity activity;
    protected final List<String> events = new CopyOnWriteArrayList<>();

    protected final UserCallBackListener user = new UserCallBackListener() {
        public void onLoginSuccess(int userid, int tstamp, String sign, int identifyStatus) {
            events.add("login " + userid + " " + tstamp + " " + sign + " " + identifyStatus);
        }

        public void onLoginFailed(String msg) {
            events.add("failed " + msg);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onCertification(int identifyStatus) {
            events.add("certification " + identifyStatus);
        }
    };

    @Before
    public void startGame() throws Exception {
        ApiHttpUtils.baseUrl = StubServer.start();
        ObteriaRoutes.registerType = 1;
        ObteriaRoutes.identifyAsk = 1;
        ObteriaRoutes.payIdentifyAsk = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeGame() {
        Wan3456.getInstance().onDestory(activity);
    }

    protected void init() {
        Wan3456.getInstance().init(activity, Wan3456.LANDSCAPE, (code, msg) -> events.add("init " + code + " " + msg));
        await("init ");
        events.clear();
    }

    protected void login() {
        Wan3456.getInstance().login(activity, user);
    }

    /** Waits for the listener call that starts with the prefix and returns it. */
    protected String await(String prefix) {
        Async.until(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        return events.stream().filter(e -> e.startsWith(prefix)).findFirst().get();
    }

    protected void awaitToast(String text) {
        Async.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected LoginDialog dialog() {
        LoginDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoginDialog) dialog = (LoginDialog) shown;
        }
        return dialog;
    }

    /** The view of that id name on the login dialog's current page, null when the page has none. */
    protected View view(String name) {
        return dialog().findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    protected void awaitView(String name) {
        Async.until(() -> view(name) != null);
    }

    protected void click(String name) {
        view(name).performClick();
    }

    protected void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    protected String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /** The password of the last account registered. */
    protected String password;

    /** Registers through the account-register page with the quick-register name and password; returns the name. */
    protected String registerAccount() {
        login();
        click("wan3456_login_regist");
        Async.until(() -> text("wan3456_regist_account").length() > 0);
        String name = text("wan3456_regist_account");
        password = text("wan3456_regist_pass");
        click("wan3456_regist_confirm");
        return name;
    }

    /** The user id and the check that the server's sign is md5(userid + tstamp + key). */
    protected int userOf(String loginEvent) {
        String[] parts = loginEvent.split(" ");
        assertEquals(SignTool.getSign(activity, parts[1] + parts[2]), parts[3]);
        return Integer.parseInt(parts[1]);
    }
}
