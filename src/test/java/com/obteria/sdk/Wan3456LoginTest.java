package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.obteria.sdk.impl.PhoneLoginCallback;
import com.obteria.sdk.present.PhoneLoginPresent;
import com.obteria.sdk.tools.StaticString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class Wan3456LoginTest extends SdkTestBase {

    @Test
    public void registerThenLogInWithTheAccount() {
        init();
        String name = registerAccount();
        int registered = userOf(await("login "));
        Wan3456.getInstance().logout(activity);
        events.clear();

        login();
        assertEquals(name, text("wan3456_login_account"));
        click("wan3456_login_login");
        assertEquals(registered, userOf(await("login ")));
        assertEquals(name, Wan3456.getInstance().getUserData().getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndNoLogin() {
        init();
        String name = registerAccount();
        await("login ");
        Wan3456.getInstance().logout(activity);
        events.clear();

        login();
        type("wan3456_login_account", name);
        type("wan3456_login_pass", "wrong123");
        click("wan3456_login_login");
        awaitToast("密码错误");
        assertTrue(events.isEmpty());
        assertNotNull(view("wan3456_login_login"));
    }

    @Test
    public void theNextLoginUsesTheSavedToken() {
        init();
        String name = registerAccount();
        int registered = userOf(await("login "));
        events.clear();

        login();
        assertEquals("欢迎 " + name, text("wan3456_autologin_account"));
        assertEquals(registered, userOf(await("login ")));
        assertFalse(StubServer.requestsTo("/v3/user/tokenlogin").isEmpty());
    }

    @Test
    public void switchAccountOrAnExpiredTokenGoesToTheLoginView() {
        init();
        registerAccount();
        await("login ");
        login();
        click("wan3456_autologin_tologin");
        assertNotNull(view("wan3456_login_login"));

        activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        events.clear();
        login();
        awaitToast("登录已过期，请重新登录");
        awaitView("wan3456_login_login");
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginWithRealName() {
        init();
        String name = registerAccount();
        await("login ");
        Wan3456.getInstance().logout(activity);
        ObteriaRoutes.identifyAsk = 3;
        events.clear();

        login();
        click("wan3456_login_cer");
        type("wan3456_login_account", name);
        type("wan3456_login_pass", password);
        type("wan3456_login_name", "张三");
        type("wan3456_login_num", "11010519491231002X");
        click("wan3456_login_finish");
        assertTrue(await("login ").endsWith(" 1"));
    }

    @Test
    public void realNameAskedAfterLogin() {
        ObteriaRoutes.identifyAsk = 2;
        init();
        registerAccount();
        awaitView("wan3456_certificat_sumbit");
        assertEquals("忽略", text("wan3456_certificat_ignore"));
        type("wan3456_login_name", "张三");
        type("wan3456_login_num", "1234");
        click("wan3456_certificat_sumbit");
        awaitToast("身份证号码格式错误");
        assertTrue(events.isEmpty());

        type("wan3456_login_num", "11010519491231002X");
        click("wan3456_certificat_sumbit");
        assertTrue(await("login ").endsWith(" 1"));
    }

    @Test
    public void realNameRequiredOrSkipped() {
        ObteriaRoutes.identifyAsk = 3;
        init();
        registerAccount();
        awaitView("wan3456_certificat_sumbit");
        assertEquals("返回", text("wan3456_certificat_ignore"));
        click("wan3456_certificat_ignore");
        assertEquals("failed 没有实名认证", await("failed "));

        ObteriaRoutes.identifyAsk = 2;
        Wan3456.getInstance().logout(activity);
        events.clear();
        registerAccount();
        awaitView("wan3456_certificat_sumbit");
        click("wan3456_certificat_ignore");
        assertTrue(await("login ").endsWith(" 0"));
    }

    @Test
    public void theViewsCheckTheirInputBeforeAnyRequest() {
        init();
        int logins = StubServer.requestsTo("/v3/user/login").size();
        login();
        click("wan3456_login_login");
        awaitToast(StaticString.LOGIN_ACCOUNT_EMPTY);
        type("wan3456_login_account", "ab");
        type("wan3456_login_pass", "abc123");
        click("wan3456_login_login");
        awaitToast(StaticString.LOGIN_ACCOUNT_ERROR);
        type("wan3456_login_account", "player01");
        type("wan3456_login_pass", "12");
        click("wan3456_login_login");
        awaitToast(StaticString.LOGIN_PASSWORD_ERROR);

        click("wan3456_login_cer");
        type("wan3456_login_account", "player01");
        type("wan3456_login_pass", "abc123");
        click("wan3456_login_finish");
        awaitToast(StaticString.INFO_CERTIFICATION);
        assertEquals(logins, StubServer.requestsTo("/v3/user/login").size());

        int registers = StubServer.requestsTo("/v3/user/register").size();
        Calendar calendar = Calendar.getInstance();
        String week = calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.WEEK_OF_YEAR);
        activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).edit().putInt(week, 10).commit();
        click("wan3456_login_cancel");
        click("wan3456_login_regist");
        Async.until(() -> text("wan3456_regist_account").length() > 0);
        click("wan3456_regist_confirm");
        awaitToast("本设备本周注册账号过多，请使用已有账号登录！");
        assertEquals(registers, StubServer.requestsTo("/v3/user/register").size());
    }

    @Test
    public void anEmptyPhoneLoginAnswerShowsTheNetworkToast() {
        new PhoneLoginCallback(new PhoneLoginPresent(activity, null)).onSuccess("");
        assertEquals("网络异常,请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountDropdownShowsASavedAccount() {
        init();
        registerAccount();
        await("login ");
        Wan3456.getInstance().logout(activity);
        login();
        click("wan3456_login_account_more");
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int id = activity.getResources().getIdentifier("wan3456_account_listview", "id", activity.getPackageName());
        View list = null;
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) list = view.findViewById(id);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getHeight() > 0);
    }
}
