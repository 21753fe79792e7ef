package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.obteria.sdk.activity.CertificationActivity;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.dialog.OnLineDialog;
import com.obteria.sdk.inter.ExitCallBackListener;
import com.obteria.sdk.present.OnLinePresent;
import com.obteria.sdk.service.OnLineService;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.view.FloatView;
import com.obvifen.commonsdk.ComLostReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** Wan3456's services: exit (job 6), role report (7), online time (8), logout (9), crash log (10), real name (11). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends SdkTestBase {

    @After
    public void serverSettings() {
        ObteriaRoutes.quxuanStatus = 0;
        ObteriaRoutes.onlineCycle = 300;
        ObteriaRoutes.onlineLimit = 5400;
    }

    private View in(Activity page, Dialog dialog, String name) {
        int id = page.getResources().getIdentifier(name, "id", page.getPackageName());
        return dialog != null ? dialog.findViewById(id) : page.findViewById(id);
    }

    @Test
    public void exitGivesTenOnceAndContinueOrCancelEleven() {
        ExitCallBackListener exit = (code, msg) -> events.add(code + " " + msg);
        Wan3456.getInstance().exitSDK(activity, exit);
        in(activity, ShadowDialog.getLatestDialog(), "wan3456_exit_continue").performClick();
        Wan3456.getInstance().exitSDK(activity, exit);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Wan3456.getInstance().exitSDK(activity, exit);
        in(activity, ShadowDialog.getLatestDialog(), "wan3456_exit_exit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("11 continue game", "11 continue game", "10 exit game"), events);
    }

    @Test
    public void theRoleReportAnswers19Or20AndIsHandedToQuxuanAndKuaishou() throws Exception {
        ObteriaRoutes.quxuanStatus = 1;
        ComLostReporter.BaseUrl = StubServer.start();
        init();
        registerAccount();
        await("login ");
        SerInfo role = new SerInfo();
        role.setRoleId("role-" + System.nanoTime());
        role.setGameRole("战士");
        role.setRoleLevel(1);
        role.setServerId(3);
        role.setServerName("三服");
        Wan3456.getInstance().passSerInfo(activity, role, code -> events.add("role " + code));
        assertEquals("role 19", await("role "));
        Async.until(() -> StubServer.requestsTo("/collect/com_statis.php").stream()
                .anyMatch(r -> role.getRoleId().equals(r.params().get("role_id"))));

        events.clear();
        role.setGameRole("");
        role.setRoleLevel(2);
        Wan3456.getInstance().passSerInfo(activity, role, code -> events.add("role " + code));
        assertEquals("role 20", await("role "));
        awaitToast("角色信息不完整");
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").stream().anyMatch(l -> l.msg.startsWith("create role 战士")));
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").stream().anyMatch(l -> l.msg.startsWith("upgrade role 2")));
    }

    @Test
    public void onlineTimeIsPostedEachCycleUntilRefusedThenTheDialogLogsOut() {
        ObteriaRoutes.onlineCycle = 60;
        ObteriaRoutes.onlineLimit = 120;
        init();
        registerAccount();
        await("login ");
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(60, started.getLongExtra("onlinePlusCycle", 0));
        Robolectric.buildService(OnLineService.class, started).create().startCommand(0, 1);
        int posted = StubServer.requestsTo("/v3/user/online").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Async.until(() -> StubServer.requestsTo("/v3/user/online").size() == posted + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Async.until(() -> ShadowDialog.getLatestDialog() instanceof OnLineDialog);
        assertEquals(posted + 2, StubServer.requestsTo("/v3/user/online").size());
        assertEquals(OnLineService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        Dialog online = ShadowDialog.getLatestDialog();
        assertSame(activity, ((ContextWrapper) online.getContext()).getBaseContext());
        assertEquals("未实名用户今日游戏时间已用完，请实名认证后再登录", ((TextView) in(activity, online, "wan3456_notice_online_text")).getText());
        in(activity, online, "wan3456_notice_online_quit").performClick();
        assertEquals("logout", await("logout"));
    }

    @Test
    public void anEmptyOnlineAnswerLeavesTheServiceRunning() {
        StubServer.route("/empty/*", request -> "");
        ApiHttpUtils.baseUrl += "/empty";
        new OnLinePresent().sendOnLineTime(activity, "token");
        Async.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("sendOnLineTime:onSuccess-------")));
        assertNull(shadowOf(activity.getApplication()).getNextStoppedService());
    }

    @Test
    public void aCrashIsSavedToALogFileAndUploaded() throws Exception {
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom " + events.size());
        }, "game-thread");
        game.start();
        game.join();
        Async.until(() -> ObteriaRoutes.logs.stream().anyMatch(l -> l.contains("extra:崩溃线程:game-thread")));
        assertTrue(ObteriaRoutes.logs.get(ObteriaRoutes.logs.size() - 1).contains("IllegalStateException: boom 0"));
        File[] saved = activity.getExternalFilesDir("log").listFiles();
        assertTrue(new String(Files.readAllBytes(saved[saved.length - 1].toPath()), "GBK").contains("boom 0"));
    }

    @Test
    public void anExpiredTokenLogsOutClosesTheBallAndTheNextLoginAsks() {
        init();
        String name = registerAccount();
        await("login ");
        Async.until(() -> ball() != null && ball().getVisibility() == View.VISIBLE);
        Helper.showTokenErro(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("logout", await("logout"));
        assertEquals(View.GONE, ball().getVisibility());
        assertEquals("", activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).getString("token", null));

        login();
        assertNotNull(view("wan3456_login_login"));
        assertEquals(name, text("wan3456_login_account"));
    }

    private FloatView ball() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatView) return (FloatView) view;
        }
        return null;
    }

    @Test
    public void standAloneRealName() {
        init();
        registerAccount();
        await("login ");
        events.clear();
        Wan3456.getInstance().certification(activity);
        CertificationActivity page = Robolectric.buildActivity(CertificationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        in(page, null, "wan3456_certificat_sumbit").performClick();
        awaitToast("姓名不能为空");
        ((TextView) in(page, null, "wan3456_login_name")).setText("张三");
        ((TextView) in(page, null, "wan3456_login_num")).setText("11010519491231002X");
        in(page, null, "wan3456_certificat_sumbit").performClick();
        assertEquals("certification 1", await("certification "));
        assertTrue(page.isFinishing());
    }
}
