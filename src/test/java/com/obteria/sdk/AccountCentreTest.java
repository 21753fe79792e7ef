package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.dialog.BindPhoneDialog;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.view.InfoMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest extends AccountTestBase {

    private void sendCode(Object host, String button) {
        tap(host, button);
        awaitToast("验证码已发送，请注意查收！");
    }

    @Test
    public void changeThePasswordBySmsCodeAndBindQq() {
        String phone = "13700000021";
        registerPhone(phone, "abc123");
        InfoActivity info = openInfo(0);
        fill(info, "wan3456_account_qq", "12345678");
        tap(info, "wan3456_account_bindqq");
        awaitToast("QQ绑定成功！");
        tap(info, "wan3456_info_menu");
        tap(shown(InfoMenuDialog.class), "wan3456_info_gift");
        tap(info, "wan3456_web_back");
        assertEquals("12345678", textIn(info, "wan3456_account_qq"));

        tap(info, "wan3456_account_changepass");
        tap(info, "wan3456_changepassphone_submit");
        assertEquals(phone, textIn(info, "wan3456_changepass_name"));
        assertEquals(View.GONE, in(info, "wan3456_changepass_notice").getVisibility());
        sendCode(info, "wan3456_changepass_getcode");
        fill(info, "wan3456_changepass_code", ObteriaRoutes.sentCodes.get(phone));
        fill(info, "wan3456_changepass_newpass", "newpw123");
        fill(info, "wan3456_changepass_newpass_repeat", "newpw123");
        tap(info, "wan3456_changepass_submit");
        in(info, "wan3456_changepassphone_submit");
        tap(info, "wan3456_changepass_back");
        tap(info, "wan3456_account_back");
        assertTrue(info.isFinishing());

        relogin();
        type("wan3456_login_account", phone);
        type("wan3456_login_pass", "newpw123");
        click("wan3456_login_login");
        await("login ");
        assertEquals("12345678", Wan3456.getInstance().getUserData().getQq());
    }

    @Test
    public void aPayingUserWithoutAPhoneBindsOneAfterLoginAndCanUnbindIt() {
        init();
        String name = registerAccount();
        await("login ");
        ObteriaRoutes.payUsers.add(name);
        relogin();
        click("wan3456_login_login");
        BindPhoneDialog bind = shown(BindPhoneDialog.class);
        String phone = "13700000031";
        fill(bind, "wan3456_bindphone_phone", phone);
        sendCode(bind, "wan3456_bindphone_getcode");
        fill(bind, "wan3456_bindphone_code", ObteriaRoutes.sentCodes.get(phone));
        assertTrue(events.isEmpty());
        tap(bind, "wan3456_bindphone_submit");
        await("login ");
        assertEquals(phone, Wan3456.getInstance().getUserData().getPhone());

        InfoActivity info = openInfo(0);
        assertEquals(phone, textIn(info, "wan3456_account_phone"));
        sendCode(info, "wan3456_account_getcode");
        fill(info, "wan3456_account_code", ObteriaRoutes.sentCodes.get(phone));
        tap(info, "wan3456_account_unbind");
        assertEquals("certification 0", await("certification "));
        assertEquals("未绑定", textIn(info, "wan3456_account_phone"));
        assertEquals(View.VISIBLE, in(info, "wan3456_account_bindphone").getVisibility());
    }

    @Test
    public void bindPhoneThroughTheGameChecksThePhoneAndTheCode() {
        registerPhone("13700000032", "abc123");
        Wan3456.getInstance().logout(activity);
        ObteriaRoutes.registerType = 1;
        init();
        registerAccount();
        await("login ");
        Wan3456.getInstance().bindPhone(activity, status -> events.add("bound " + status));
        BindPhoneDialog bind = shown(BindPhoneDialog.class);
        int codes = StubServer.requestsTo("/v3/user/sms").size();
        tap(bind, "wan3456_bindphone_getcode");
        awaitToast(StaticString.BINDPHONE_PHONE_EMPTY);
        fill(bind, "wan3456_bindphone_phone", "1370000");
        tap(bind, "wan3456_bindphone_submit");
        awaitToast(StaticString.BINDPHONE_PHONE_ERROR);
        assertEquals(codes, StubServer.requestsTo("/v3/user/sms").size());

        fill(bind, "wan3456_bindphone_phone", "13700000032");
        tap(bind, "wan3456_bindphone_getcode");
        awaitToast("该手机号已被绑定");
        fill(bind, "wan3456_bindphone_phone", "13700000033");
        sendCode(bind, "wan3456_bindphone_getcode");
        fill(bind, "wan3456_bindphone_code", "0000");
        tap(bind, "wan3456_bindphone_submit");
        awaitToast("验证码错误");
        fill(bind, "wan3456_bindphone_code", ObteriaRoutes.sentCodes.get("13700000033"));
        tap(bind, "wan3456_bindphone_submit");
        assertEquals("bound 0", await("bound "));
        assertEquals("13700000033", Wan3456.getInstance().getUserData().getPhone());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        String phone = "13700000041";
        int user = registerPhone(phone, "abc123");
        relogin();
        click("wan3456_login_findpass");
        type("wan3456_findpass_mobile", phone);
        click("wan3456_findpass_getcode");
        awaitToast("验证码已发送，请注意查收！");
        type("wan3456_findpass_code", ObteriaRoutes.sentCodes.get(phone));
        type("wan3456_findpass_newpass", "reset123");
        click("wan3456_findpass_confirm");
        awaitToast("重置密码成功，请重新登录");
        assertEquals("reset123", text("wan3456_login_pass"));
        click("wan3456_login_login");
        assertEquals(user, userOf(await("login ")));
    }

    @Test
    public void theResetViewChecksItsInputAndTheServerRefusesUnknownPhonesAndWrongCodes() {
        init();
        login();
        click("wan3456_login_findpass");
        int resets = StubServer.requestsTo("/v3/user/resetpassnologin").size();
        type("wan3456_findpass_mobile", "1370000");
        click("wan3456_findpass_confirm");
        awaitToast("请填写完整的手机号码");
        type("wan3456_findpass_mobile", "13700000042");
        type("wan3456_findpass_code", "12");
        click("wan3456_findpass_confirm");
        awaitToast("验证码格式错误！");
        type("wan3456_findpass_code", "123456");
        type("wan3456_findpass_newpass", "12");
        click("wan3456_findpass_confirm");
        awaitToast("密码格式错误！");
        assertEquals(resets, StubServer.requestsTo("/v3/user/resetpassnologin").size());
        type("wan3456_findpass_newpass", "reset123");
        click("wan3456_findpass_confirm");
        awaitToast("该手机号未绑定账号");

        registerPhone("13700000043", "abc123");
        relogin();
        click("wan3456_login_findpass");
        type("wan3456_findpass_mobile", "13700000043");
        type("wan3456_findpass_code", "123456");
        type("wan3456_findpass_newpass", "reset123");
        click("wan3456_findpass_confirm");
        awaitToast("验证码错误");
        assertEquals(View.VISIBLE, view("wan3456_findpass_confirm").getVisibility());
    }

    @Test
    public void theSmsPasswordPageChecksItsInputAndAPhone() {
        init();
        registerAccount();
        await("login ");
        InfoActivity info = openInfo(14);
        assertEquals(View.VISIBLE, in(info, "wan3456_changepass_notice").getVisibility());
        tap(info, "wan3456_changepass_getcode");
        awaitToast("手机号格式错误");
        int changes = StubServer.requestsTo("/v3/user/reset_pass_by_phone_after_login").size();
        fill(info, "wan3456_changepass_code", "12");
        tap(info, "wan3456_changepass_submit");
        awaitToast("验证码格式错误!");
        fill(info, "wan3456_changepass_code", "123456");
        fill(info, "wan3456_changepass_newpass", "12");
        tap(info, "wan3456_changepass_submit");
        awaitToast("新密码格式错误,正确格式：6-20位字母数字！");
        fill(info, "wan3456_changepass_newpass", "newpw123");
        fill(info, "wan3456_changepass_newpass_repeat", "newpw124");
        tap(info, "wan3456_changepass_submit");
        assertEquals(View.VISIBLE, in(info, "wan3456_changepass_newpass_tip").getVisibility());
        assertEquals(changes, StubServer.requestsTo("/v3/user/reset_pass_by_phone_after_login").size());
    }

    @Test
    public void theAccountPasswordPageNeedsTheOldPassword() {
        init();
        String name = registerAccount();
        await("login ");
        InfoActivity info = openInfo(13);
        fill(info, "wan3456_changepass_oldpass", "wrong123");
        fill(info, "wan3456_changepass_newpass", "newpw123");
        fill(info, "wan3456_changepass_newpass_repeat", "newpw124");
        tap(info, "wan3456_changepass_submit");
        assertEquals(View.VISIBLE, in(info, "wan3456_changepass_newpass_tip").getVisibility());
        fill(info, "wan3456_changepass_newpass_repeat", "newpw123");
        tap(info, "wan3456_changepass_submit");
        awaitToast("原密码错误");
        fill(info, "wan3456_changepass_oldpass", password);
        tap(info, "wan3456_changepass_submit");
        Async.until(info::isFinishing);

        relogin();
        assertEquals(name, text("wan3456_login_account"));
        assertEquals("newpw123", text("wan3456_login_pass"));
        click("wan3456_login_login");
        await("login ");
    }

    @Test
    public void anExpiredTokenOnTheSmsCodeOrThePasswordChangeLogsOut() {
        registerPhone("13700000051", "abc123");
        InfoActivity info = openInfo(14);
        ObteriaRoutes.expire(Wan3456.getInstance().getUserData().getToken());
        fill(info, "wan3456_changepass_code", "123456");
        fill(info, "wan3456_changepass_newpass", "newpw123");
        fill(info, "wan3456_changepass_newpass_repeat", "newpw123");
        tap(info, "wan3456_changepass_submit");
        Async.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录凭证已过期，请重新登录游戏！", org.robolectric.Shadows.shadowOf(expired).getMessage().toString());
        expired.dismiss();
        ShadowAlertDialog.reset();

        tap(info, "wan3456_changepass_getcode");
        Async.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("logout", await("logout"));
        assertNull(Wan3456.getInstance().getUserData());
    }
}
