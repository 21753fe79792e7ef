package com.alvelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvelia.demo.Demo;
import com.alvelia.sdk.utils.USJSLinker;
import com.alvelia.sdk.utils.USResUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AlveliaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** The Alvelia SDK's jobs, each from the Demo's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlveliaTest {
	private final QDAlveliaSdk sdk = new QDAlveliaSdk();
	private String base;
	private Demo demo;
	private int switched, messaged;

	@Before
	public void setUp() throws Exception {
		base = StubServer.start();
		USUrlEnvSet.setBase(base);
	}

	// starts the Demo and waits for its switch check and reply count to come back
	private Demo launch() {
		ActivityController<Demo> c = Robolectric.buildActivity(Demo.class).create();
		sdk.setSwitchListener(() -> switched++);
		sdk.setMessageListener(() -> messaged++);
		demo = c.start().resume().visible().get();
		Async.until(() -> switched > 0 && messaged > 0);
		return demo;
	}

	private View view(Activity a, String id) {
		return a.findViewById(USResUtil.getId(a, id));
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Object field(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static StubServer.Request last(String path) {
		return StubServer.requestsTo(path).get(StubServer.requestsTo(path).size() - 1);
	}

	private void waitForServiceNumber() {
		Async.until(() -> Boolean.FALSE.equals(field(USChatDialog.class, "isMKQQ")));
	}

	private void installQQ() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(demo.getPackageManager()).installPackage(qq);
	}

	private String linkerOpens(USJSLinker linker, Activity host, String key, String value) {
		assertEquals("SUCCESS", linker.ObvifenJSLinker(key, value));
		Intent i = shadowOf(host).getNextStartedActivity();
		return i == null ? ShadowToast.getTextOfLatestToast() : i.getAction() + " " + i.getData();
	}

	// ---- jobs ----

	@Test
	public void demoStartChecksSwitchAsksServiceNumberAndSetsParams() {
		launch();
		Map<String, String> check = last("/api/check_status.php").params();
		assertEquals("YOUR_APP_ID", check.get("gameid"));
		assertEquals("100", check.get("ditchid"));
		assertEquals("df0e79c2f08174707df73588ebff4748", check.get("sign")); // md5("YOUR_APP_ID" + "" + "100" + "100")
		waitForServiceNumber();
		assertEquals("YOUR_APP_ID", StubServer.requestsTo("/api/post.php").stream()
				.filter(r -> "get_qq".equals(r.params().get("ac"))).reduce((a, b) -> b).get().params().get("gameid"));
		assertEquals("April", sdk.getParams().get("uid"));
		assertEquals(QDAlveliaSdk.IS_ON, sdk.getStatus());
		assertTrue(sdk.getQQIcon());
	}

	@Test
	public void pageButtonsOpenTheWebviewOnThePageOfTheParams() {
		launch();
		String[][] pages = { { "TestQuestionModule", "/h5/question.php" }, { "TestSVIPModule", "/h5/svip.php" },
				{ "TestChatModule", "/h5/chat.php" } };
		for (String[] page : pages) {
			view(demo, page[0]).performClick();
			USWebview web = next(demo, USWebview.class);
			WebView webView = (WebView) view(web, "alvelia_webview_page");
			String url = shadowOf(webView).getLastLoadedUrl();
			assertTrue(url, url.startsWith(base + page[1] + "?gameid=YOUR_APP_ID&"));
			assertTrue(url, url.contains("&user_number=April&role_id=123456&u_name=Summer&"));
			assertTrue(shadowOf(webView).getJavascriptInterface("ObvifenClientService") instanceof USJSLinker);
			// only the question page browses back and forth
			assertEquals(page[0].equals("TestQuestionModule"), view(web, "alvelia_btn_back").isClickable());
		}
	}

	@Test
	public void qqButtonShowsTheServerNumberAndConfirmNeedsQQ() {
		launch();
		waitForServiceNumber();
		String number = AlveliaRoutes.services.get("YOUR_APP_ID")[0];
		view(demo, "TestIMQQModule").performClick();
		USChatDialog dialog = next(demo, USChatDialog.class);
		assertEquals(number, ((TextView) view(dialog, "alvelia_chat_number")).getText().toString());
		view(dialog, "alvelia_dialog_confirm").performClick();
		assertEquals("未安装手机QQ，无法打开会话", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isFinishing());

		installQQ();
		view(demo, "TestIMQQModule").performClick();
		dialog = next(demo, USChatDialog.class);
		view(dialog, "alvelia_chat_number").performClick();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + number,
				shadowOf(demo).getNextStartedActivity().getDataString());
	}

	@Test
	public void enterServerBringsTheReplyCountAndTheRedDot() {
		AlveliaRoutes.replies.put("April", 3);
		try {
			launch();
			assertEquals(3, sdk.getMsgNum());
			View dot = redDot();
			assertEquals(View.VISIBLE, dot.getVisibility());

			// the question page, once closed, asks again: with no replies left the dot goes
			AlveliaRoutes.replies.remove("April");
			view(demo, "TestQuestionModule").performClick();
			USWebview web = next(demo, USWebview.class);
			view(web, "alvelia_btn_close").performClick();
			Async.until(() -> messaged == 2);
			assertEquals(0, sdk.getMsgNum());
			assertEquals(View.GONE, dot.getVisibility());
		} finally {
			AlveliaRoutes.replies.remove("April");
		}
	}

	private View redDot() {
		ViewGroup parent = (ViewGroup) view(demo, "TestQuestionModule").getParent();
		return parent.getChildAt(parent.getChildCount() - 1);
	}

	@Test
	public void svipResultRunsOnlyWhenTheServerSaysSvip() {
		launch();
		int[] results = { 0 };
		USCheckSvip.startChecking(demo, () -> results[0]++);
		Async.until(() -> !ShadowLog.getLogsForTag("doRequestSvipresult").isEmpty());
		assertEquals(0, results[0]);
		assertEquals("April", last("/api/svip.php").params().get("user_number"));
		assertEquals("0", sdk.getSVIPIcon().get("statu"));

		AlveliaRoutes.svip.put("April", 1);
		try {
			USCheckSvip.startChecking(demo, () -> results[0]++);
			Async.until(() -> results[0] == 1);
			assertEquals("1", sdk.getSVIPIcon().get("statu"));
			assertEquals("1", sdk.getSVIPIcon().get("is_auth"));
		} finally {
			AlveliaRoutes.svip.remove("April");
		}
	}

	@Test
	public void jsBridgeKeysDoTheirWork() throws Exception {
		launch();
		File log = File.createTempFile("alvelia", ".log");
		Files.writeString(log.toPath(), "第一行\nline 2\n");
		sdk.startQuesPage(demo, log.getPath());
		USWebview web = next(demo, USWebview.class);
		USJSLinker linker = (USJSLinker) shadowOf((WebView) view(web, "alvelia_webview_page"))
				.getJavascriptInterface("ObvifenClientService");

		assertEquals("SUCCESS", linker.ObvifenJSLinker("getLogFiles", ""));
		assertEquals("第一行\nline 2\n", AlveliaRoutes.logs.get(AlveliaRoutes.logs.size() - 1));
		USUrlEnvSet.setBase(base + "/none"); // no upload page there
		assertEquals("FAIL", linker.ObvifenJSLinker("getLogFiles", ""));
		assertEquals("SUCCESS", linker.ObvifenJSLinker("toastMessage", "你好"));
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		assertEquals("android.intent.action.DIAL tel:10086", linkerOpens(linker, web, "makeCall", "10086"));
		assertEquals("android.intent.action.VIEW http://a.example/", linkerOpens(linker, web, "openBrowser", "http://a.example/"));
		assertEquals("未安装手机QQ，无法打开会话", linkerOpens(linker, web, "startDialog", "123"));
		assertEquals("android.intent.action.VIEW http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin=123",
				linkerOpens(linker, web, "mkqqDialog", "123"));
		new File(log.getPath() + ".gzip").delete();
		log.delete();
	}

	@Test
	public void backAsksToConfirmAndConfirmLogsOut() {
		launch();
		demo.onBackPressed();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("  ——  确定退出？", shadowOf(ad).getMessage().toString());
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Async.until(() -> demo.isFinishing());
		assertNull(sdk.getParams().get("uid"));
		assertEquals("YOUR_APP_ID", sdk.getParams().get("gameid"));
		assertEquals(0, sdk.getMsgNum());
	}

	// ---- rules ----

	@Test
	public void pagesRefuseWhenNotReadyOffOrWithoutUser() throws Exception {
		launch();
		Field ready = USCheckStatus.class.getDeclaredField("isReady");
		ready.setAccessible(true);
		ready.set(null, false);
		view(demo, "TestChatModule").performClick();
		assertEquals("功能初始化中，请稍后再试~", ShadowToast.getTextOfLatestToast());
		assertEquals(QDAlveliaSdk.NOT_READY, sdk.getStatus());

		sdk.setOn(false);
		view(demo, "TestIMQQModule").performClick();
		assertEquals("功能未开放，请稍后再试~", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sdk.getMsgNum());

		sdk.setOn(true);
		sdk.setSingleParam("uid", "");
		view(demo, "TestSVIPModule").performClick();
		assertEquals("功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(demo).getNextStartedActivity());
	}

	@Test
	public void serverSwitchOffTurnsTheServiceOffAndEnterServerAsksNothing() {
		launch();
		sdk.initCore(demo, "", "100"); // a game the server does not know
		Async.until(() -> switched == 2);
		assertEquals(QDAlveliaSdk.IS_OFF, sdk.getStatus());
		assertFalse(sdk.getQQIcon());
		int asked = StubServer.requestsTo("/api/message.php").size();
		sdk.enterServer(demo);
		assertEquals(asked, StubServer.requestsTo("/api/message.php").size());
	}

	@Test
	public void jsBridgeRefusesUnknownKeysAndMissingLogsAndUsesQQWhenInstalled() {
		launch();
		installQQ();
		sdk.startQuesPage(demo, new File("no-such-dir", "alvelia.log").getPath());
		USWebview web = next(demo, USWebview.class);
		USJSLinker linker = (USJSLinker) shadowOf((WebView) view(web, "alvelia_webview_page"))
				.getJavascriptInterface("ObvifenClientService");
		assertEquals("FAIL", linker.ObvifenJSLinker("getLogFiles"));
		assertEquals("FAIL", linker.ObvifenJSLinker("toastMessage"));
		assertEquals("FAIL", linker.ObvifenJSLinker("noSuchKey", "x"));
		assertEquals("FAIL", linker.ObvifenJSLinker());
		assertEquals("android.intent.action.VIEW mqqwpa://im/chat?chat_type=wpa&uin=123",
				linkerOpens(linker, web, "startDialog", "123"));
		assertEquals("android.intent.action.VIEW http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=123",
				linkerOpens(linker, web, "mkqqDialog", "123"));
	}

	@Test
	public void linksToOtherSitesOpenInTheBrowserNotInTheBridgedWebview() {
		launch();
		view(demo, "TestQuestionModule").performClick();
		USWebview web = next(demo, USWebview.class);
		WebView webView = (WebView) view(web, "alvelia_webview_page");
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, base + "/h5/chat.php"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/"));
		assertEquals(base + "/h5/chat.php", shadowOf(webView).getLastLoadedUrl());
		assertEquals("http://other.example/", shadowOf(web).getNextStartedActivity().getDataString());
	}

	@Test
	public void switchCheckStartedOfflineRetriesOnceTheNetworkIsBack() {
		launch();
		ConnectivityManager cm = demo.getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk.initCore(demo, "YOUR_APP_ID", "100");
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(online);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Async.until(() -> switched == 2);
		assertEquals(QDAlveliaSdk.IS_ON, sdk.getStatus());
	}
}
