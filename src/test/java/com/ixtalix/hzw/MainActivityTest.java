package com.ixtalix.hzw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelia.sdk.USUrlEnvSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalix.hzw.http.InitHttp;
import com.lorriria.driverlibrary.activity.ConsoleActivity;
import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.CertificationActivity;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.view.LoginDialog;
import com.obvifen.commonsdk.ComLostReporter;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.ObteriaRoutes;
import stubserver.ShellRoutes;
import stubserver.StubServer;
import testsupport.Async;
import testsupport.Screen;

/** The game shell from its launcher: the stand-in server answers, the engine stand-in plays the game. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private String base;
    private MainActivity app;
    private EgretNativeAndroid engine;

    @Before
    public void setUp() throws Exception {
        base = StubServer.start();
        InitHttp.BASE_URL = base;
        MainActivity.SUPPORT_HOST = base;
        ApiHttpUtils.baseUrl = base;
        USUrlEnvSet.setBase(base);
        ComLostReporter.BaseUrl = base;
        ObteriaRoutes.registerType = 1;
        ObteriaRoutes.identifyAsk = 1;
        ObteriaRoutes.payIdentifyAsk = 1;
    }

    @After
    public void tearDown() {
        EgretNativeAndroid.last = null;
        ShellRoutes.mode = "html";
    }

    /** Launches the app with the permissions already granted and waits for the engine. */
    private void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitEngine();
    }

    private void awaitEngine() {
        Async.until(() -> EgretNativeAndroid.last != null && EgretNativeAndroid.last.url != null);
        engine = EgretNativeAndroid.last;
    }

    private static List<String> initRequests() {
        List<String> paths = new ArrayList<>();
        for (StubServer.Request r : new ArrayList<>(StubServer.requests)) {
            if (r.path.contains("/api/init/")) paths.add(r.path);
        }
        return paths;
    }

    private void j2n(String event, String data) {
        engine.call("J2N", "{\"event\":\"" + event + "\",\"data\":" + data + "}");
    }

    /** The last N2J reply for the event, null when there is none. */
    private JsonObject reply(String event) {
        for (int i = engine.sent.size() - 1; i >= 0; i--) {
            JsonObject json = JsonParser.parseString(engine.sent.get(i)).getAsJsonObject();
            if (event.equals(json.get("event").getAsString())) return json;
        }
        return null;
    }

    private View view(String name) {
        return app.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private View dialogView(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoginDialog) dialog = shown;
        }
        return dialog.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private String dialogText(String name) {
        return ((TextView) dialogView(name)).getText().toString();
    }

    /** Lets the game ask for login and registers a new account in the SDK's login dialog. */
    private void register() {
        Async.until(() -> !SharedPreferencesManage.getInstance().getInitData().isEmpty());
        j2n("modoLogin", "{}");
        dialogView("wan3456_login_regist").performClick();
        Async.until(() -> dialogText("wan3456_regist_account").length() > 0);
        dialogView("wan3456_regist_confirm").performClick();
    }

    private JsonObject login() {
        register();
        Async.until(() -> reply("modoLogin") != null);
        return reply("modoLogin").getAsJsonObject("data");
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void startAsksThePermissionsThenFetchesTheConfigInitsTheSdkAndStartsTheEngineOnTheUnzippedGame() {
        ShellRoutes.mode = "zip";
        int requests = initRequests().size();
        int sdkInits = StubServer.requestsTo("/v3/game/init").size();
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2%", text("progress_tv"));
        assertEquals("正在连接网络…", text("tips_tv"));
        assertArrayEquals(PERMISSIONS, shadowOf(app).getLastRequestedPermission().requestedPermissions);
        assertEquals(requests, initRequests().size());

        app.onRequestPermissionsResult(0, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});
        awaitEngine();
        String deviceId = SPUtil.getInstance(app).getString("deviceId");
        assertEquals("/api/init/sysLanguage/en/deviceId/" + deviceId, initRequests().get(requests));
        assertTrue(StubServer.requestsTo("/v3/game/init").size() > sdkInits);
        assertEquals(base + "/shell/index.html?sysLanguage=en&deviceId=" + deviceId, engine.url);
        assertEquals(PreloadUtil.preloadPath, engine.config.preloadPath);
        String port = base.substring(base.lastIndexOf(':') + 1);
        assertTrue(new File(PreloadUtil.preloadPath, "http/127.0.0.1_" + port + "/shell/index.html").exists());
        assertSame(engine.getRootFrameLayout(), ((ViewGroup) view("content")).getChildAt(0));
        assertEquals("正在初始化游戏…", text("tips_tv"));
    }

    @Test
    public void theBridgeRepliesAndTheLoadingEnds() {
        start();
        j2n("init", "{}");
        JsonObject init = reply("init").getAsJsonObject("data");
        assertEquals(engine.url, init.get("url").getAsString());
        assertEquals("success", init.get("status").getAsString());

        j2n("doJsReady", "{}");
        JsonObject ready = reply("doJsReady").getAsJsonObject("data");
        assertEquals("1.1.7", ready.get("appVersion").getAsString());
        assertEquals(12, ready.get("appVersionCode").getAsInt());
        assertEquals(1001007, ready.get("appVersionNum").getAsInt());
        assertEquals("en", ready.get("sysLang").getAsString());
        assertEquals("", ready.get("userLang").getAsString());
        assertEquals("50%", text("progress_tv"));

        j2n("runProgress", "{\"total\":10,\"cur\":4}");
        assertEquals("50%", text("progress_tv"));
        j2n("runProgress", "{\"total\":10,\"cur\":10}");
        assertEquals("100%", text("progress_tv"));
        j2n("closeLoading", "{}");
        Async.until(() -> view("loading_view").getVisibility() == View.GONE);
        assertEquals("加载完成", text("tips_tv"));

        j2n("noSuchEvent", "1");
        assertEquals("调用方法不存在，方法名：noSuchEvent", reply("noSuchEvent").get("err").getAsString());
    }

    @Test
    public void modoLoginOpensTheSdkLoginAndRepliesWithTheUser() {
        start();
        JsonObject user = login();
        UserBean.UserData sdkUser = Wan3456.getInstance().getUserData();
        assertEquals(String.valueOf(sdkUser.getUserid()), user.get("uid").getAsString());
        assertEquals(String.valueOf(sdkUser.getTstamp()), user.get("comsdk_time").getAsString());
        assertEquals(sdkUser.getSign(), user.get("comsdk_token").getAsString());
        // the user is not real-named: the anti-addiction check opens the real-name form
        assertEquals(CertificationActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void modoPayGoesToTheSdkPayAndModoTagCustEventToTheRoleReport() {
        start();
        login();
        String token = Wan3456.getInstance().getUserData().getToken();
        int asked = StubServer.requestsTo("/v3/pay/fcm/identify").size();
        int limits = StubServer.requestsTo("/v3/pay/fcm/money").size();
        j2n("modoPay", "{\"price\":6,\"amount\":60,\"roleId\":\"r1\",\"roleName\":\"张三\",\"serverId\":\"3\","
                + "\"moneyName\":\"元宝\",\"exchage\":10,\"order\":\"o-1\",\"extra\":\"x\"}");
        Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/identify").size() > asked);
        assertTrue(StubServer.requestsTo("/v3/pay/fcm/identify").get(asked).text().contains(token));
        Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/money").size() > limits);
        assertTrue(StubServer.requestsTo("/v3/pay/fcm/money").get(limits).text().contains("\"money\":\"6\""));

        int reported = StubServer.requestsTo("/v3/user/playerinfo").size();
        j2n("modoTagCustEvent", "{\"type\":\"ENTER_GAME\",\"roleId\":7,\"roleName\":\"张三\",\"serverId\":3,"
                + "\"serverName\":\"三服\",\"roleLevel\":5}");
        Async.until(() -> StubServer.requestsTo("/v3/user/playerinfo").size() > reported);
        String report = StubServer.requestsTo("/v3/user/playerinfo").get(reported).text();
        assertTrue(report, report.contains("\"role_level\":5"));
    }

    @Test
    public void reloadGameHidesTheFloatLogsOutAndRestartsTheApp() {
        start();
        login();
        next();
        cn.qdazzle.sdk.QdSdkManager.getInstance().floatShown = true;
        j2n("reloadGame", "{}");
        assertFalse(cn.qdazzle.sdk.QdSdkManager.getInstance().floatShown);
        assertNull(Wan3456.getInstance().getUserData());
        assertTrue(app.isFinishing());
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void openUrlAndShowConversationOpenTheirPages() throws Exception {
        start();
        j2n("openUrl", "{\"url\":\"https://a.example/x?a=1&b=2\"}");
        Intent page = next();
        assertEquals(ModoGameWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://a.example/x?a=1&b=2", page.getStringExtra("url"));

        j2n("showConversation", "{\"roleId\":\"r1\"}");
        page = next();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/customer/to/page?data="
                + URLEncoder.encode("\"{\\\"roleId\\\":\\\"r1\\\"}\"", "UTF-8"), page.getStringExtra("url"));
    }

    @Test
    public void openDebugShowsTheMemoryAndTheConsoleListingTheLogs() {
        start();
        j2n("openDebug", "{\"enabled\":true}");
        assertEquals(View.VISIBLE, view("tv_memory").getVisibility());
        view("console_btn").performClick();
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, next()).setup().get();
        ListView list = (ListView) ((ViewGroup) console.findViewById(android.R.id.content)).getChildAt(0);
        String last = list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString();
        assertTrue(last, last.endsWith("包的版本号：1.1.7"));

        j2n("openDebug", "{\"enabled\":false}");
        assertEquals(View.GONE, view("tv_memory").getVisibility());
        assertEquals(View.GONE, view("console_btn").getVisibility());
    }

    @Test
    public void clipboardAndTheLanguageSentWithTheNextInitRequest() {
        start();
        j2n("setClipboardData", "{\"content\":\"邀请码 42\"}");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 42", clipboard.getText().toString());
        assertEquals(1, reply("setClipboardData").getAsJsonObject("data").get("status").getAsInt());

        j2n("modoSetLang", "\"fr\"");
        assertEquals("1", reply("modoSetLang").getAsJsonObject("data").get("status").getAsString());
        EgretNativeAndroid.last = null;
        start();
        assertTrue(initRequests().get(initRequests().size() - 1).endsWith("/userLanguage/fr"));
        assertTrue(engine.url.endsWith("&userLanguage=fr"));
        j2n("doJsReady", "{}");
        assertEquals("fr", reply("doJsReady").getAsJsonObject("data").get("userLang").getAsString());
    }

    @Test
    public void logJsErrorsAndTheFatalDialogs() {
        start();
        engine.call("LOG", "{\"logLvl\":\"warn\",\"text\":\"资源慢\"}");
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) console.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString().endsWith("H5日志输出：warn:资源慢"));

        engine.call("@onJSError", "x is undefined");
        assertEquals("x is undefined", reply("onJSError").getAsJsonObject("data").get("msg").getAsString());

        engine.call("@onError", "gl lost");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screen.dump(dialog.getWindow().getDecorView()).contains("游戏引擎初始化失败，请重启或者联系客服！错误码102"));
        assertFalse(shadowOf(dialog).isCancelable());
        j2n("loginFail", "\"token expired\"");
        assertTrue(Screen.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("账号登录失败，请重启或者联系客服！错误码104"));
    }

    @Test
    public void theBackKeyOpensTheSdkExitDialogAndExitEndsTheGame() {
        start();
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialogView("wan3456_exit_exit").performClick();
        assertTrue(app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aFailingInitRequestIsRetriedThenShowsTheFatalDialog() {
        InitHttp.BASE_URL = base + "/gone";
        int requests = initRequests().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        Async.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(4, initRequests().size() - requests);
        assertTrue(Screen.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("游戏SDK初始化失败，请重启或者联系客服！错误码101"));
        assertNull(EgretNativeAndroid.last);
    }

    // ---- rules ----

    @Test
    public void withoutTheStoragePermissionZipModeFallsBackToTheGameUrl() {
        ShellRoutes.mode = "zip";
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.onRequestPermissionsResult(0, PERMISSIONS, new int[]{DENIED, DENIED, GRANTED});
        awaitEngine();
        assertTrue(engine.url, engine.url.startsWith(base + "/shell/game/index.html?"));
    }

    @Test
    public void zipModeWithAJsonAddressWithoutHostFallsBackToTheGameUrl() {
        StubServer.route("/nohost/api/init/*", request -> "{\"url\":\"" + base + "/shell/game/index.html\",\"data\":"
                + "{\"configUrl\":{\"mode\":\"zip\",\"jsonUrl\":\"game.json\"},\"nativeConfig\":{}}}");
        InitHttp.BASE_URL = base + "/nohost";
        start();
        assertEquals(base + "/shell/game/index.html", engine.url);
    }

    @Test
    public void aFailedLoginShowsItsMessageAndRepliesNothing() {
        ObteriaRoutes.identifyAsk = 3;
        start();
        register();
        Async.until(() -> dialogView("wan3456_certificat_ignore") != null);
        dialogView("wan3456_certificat_ignore").performClick();
        Async.until(() -> "没有实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(reply("modoLogin"));
    }
}
