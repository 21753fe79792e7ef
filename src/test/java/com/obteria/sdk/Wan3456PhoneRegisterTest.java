package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Wan3456PhoneRegisterTest extends SdkTestBase {

    private void openRegister(int registerType) {
        ObteriaRoutes.registerType = registerType;
        init();
        login();
        click("wan3456_login_regist");
    }

    private void sendCode(String phone) {
        type("wan3456_regist_phone", phone);
        click("wan3456_regist_getcode");
        awaitToast("验证码已发送，请注意查收！");
    }

    @Test
    public void phoneRegistrationWithAnSmsCode() {
        openRegister(2);
        sendCode("13800000001");
        type("wan3456_regist_pass", "abc123");
        type("wan3456_regist_code", ObteriaRoutes.sentCodes.get("13800000001"));
        click("wan3456_regist_confirm");
        userOf(await("login "));
        assertEquals("13800000001", Wan3456.getInstance().getUserData().getPhone());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        openRegister(2);
        sendCode("13800000002");
        type("wan3456_regist_pass", "abc123");
        type("wan3456_regist_code", "12345");
        click("wan3456_regist_confirm");
        awaitToast("验证码错误");
        assertTrue(events.isEmpty());
    }

    @Test
    public void upstreamSmsRegistration() {
        openRegister(3);
        type("wan3456_regist_phone", "13800000003");
        type("wan3456_regist_pass", "abc123");
        type("wan3456_regist_pass_again", "abc123");
        click("wan3456_regist_confirm");
        awaitView("wan3456_sendmsg_content");
        String code = text("wan3456_sendmsg_content").replace("短信内容：", "");
        assertTrue(code.startsWith("ZC"));
        assertEquals("发送至：106900003456", text("wan3456_sendmsg_tophone"));

        click("wan3456_sendmsg_sure");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:106900003456", sms.getDataString());
        assertEquals(code, sms.getStringExtra("sms_body"));
        click("wan3456_sendmsg_sure");
        userOf(await("login "));
        assertEquals("13800000003", Wan3456.getInstance().getUserData().getPhone());
    }

    @Test
    public void thePhoneViewsCheckTheirInputBeforeAnyRequest() {
        openRegister(2);
        int codes = StubServer.requestsTo("/v3/user/smsnologin").size();
        type("wan3456_regist_phone", "1380000");
        click("wan3456_regist_getcode");
        awaitToast("手机号格式错误,正确格式:11位手机号！");
        assertEquals(codes, StubServer.requestsTo("/v3/user/smsnologin").size());
        type("wan3456_regist_phone", "13800000004");
        type("wan3456_regist_pass", "abc123");
        type("wan3456_regist_code", "12a");
        click("wan3456_regist_confirm");
        awaitToast("验证码格式错误！");

        click("wan3456_regist_back");
        ObteriaRoutes.registerType = 3;
        init();
        int preRegisters = StubServer.requestsTo("/v3/user/preregister").size();
        click("wan3456_login_regist");
        type("wan3456_regist_phone", "13800000004");
        type("wan3456_regist_pass", "abc123");
        type("wan3456_regist_pass_again", "abc124");
        click("wan3456_regist_confirm");
        awaitToast("两次密码不一致");
        assertEquals(preRegisters, StubServer.requestsTo("/v3/user/preregister").size());
    }
}
