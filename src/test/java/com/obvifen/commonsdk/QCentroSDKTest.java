package com.obvifen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;

import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.USChatDialog;
import com.alvelia.sdk.USUrlEnvSet;
import com.alvelia.sdk.USWebview;
import com.alvelia.sdk.utils.USJSLinker;
import com.obteria.sdk.SdkTestBase;
import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.CertificationActivity;
import com.obteria.sdk.bean.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.AlveliaRoutes;
import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** QCentroSDK driven as MainActivity drives it, over the YS SDK and the Alvelia plug-in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QCentroSDKTest extends SdkTestBase {
	private static final String GAME = "YOUR_CLIENT_ID";
	private final QCentroSDK sdk = QCentroSDK.getInstance();
	private final QDAlveliaSdk alvelia = new QDAlveliaSdk();
	private final Map<Integer, Bundle> bundles = new ConcurrentHashMap<Integer, Bundle>();
	// the game's callback: each call kept as "mode message", its bundle by mode
	private final ICommonCallback game = (mode, code, message, bundle) -> {
		if (bundle != null) {
			bundles.put(mode, bundle);
		}
		events.add(mode + " " + message);
	};

	@Before
	public void setUp() throws Exception {
		String base = StubServer.start();
		USUrlEnvSet.setBase(base);
		ComLostReporter.BaseUrl = base;
		ComLostReporterTest.setStatic(ComLostReporter.class, "instance", null);
		ComLostReporterTest.setStatic(ComLostReporter.class, "canSend", true);
	}

	@Override
	protected void init() {
		sdk.initSDK(activity, QdPlatInfo.getCommAppid(activity), QdPlatInfo.getCommAppkey(activity), game);
		await("100 ");
	}

	@Override
	protected void login() {
		sdk.loginSDK();
	}

	/** Inits, registers a new user through the login dialog and returns the uid of its 115. */
	private String loggedIn() {
		init();
		registerAccount();
		await("115 ");
		return bundles.get(115).getString("uid");
	}

	private static UserData role(GAME_ACTION type, String level) {
		UserData data = new UserData();
		data.type = type;
		data.roleId = "r1";
		data.roleName = "张三";
		data.serverId = "3";
		data.serverName = "三服";
		data.roleLevel = level;
		return data;
	}

	private static long reports(String path, String state) {
		return ComLostReporterTest.sent(path, GAME).stream().filter(p -> state.equals(p.get("ac"))).count();
	}

	private static String last(String path) {
		List<StubServer.Request> list = StubServer.requestsTo(path);
		return list.get(list.size() - 1).text();
	}

	private void click(Dialog dialog, String name) {
		dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private USWebview page() {
		return Robolectric.buildActivity(USWebview.class, next()).setup().get();
	}

	private static WebView webView(USWebview web) {
		return web.findViewById(web.getResources().getIdentifier("alvelia_webview_page", "id", web.getPackageName()));
	}

	private void alveliaAction(String action, String... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("alveliaAction", action);
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		sdk.onAlvelia(map);
	}

	// ---- jobs ----

	@Test
	public void initCreatesThePluginInitsTheChannelAndAnswers100() {
		int checks = StubServer.requestsTo("/api/check_status.php").size();
		int inits = StubServer.requestsTo("/v3/game/init").size();
		long reported = reports(ComLostReporterTest.CLIENT, "init_game");
		init();
		assertEquals(inits + 1, StubServer.requestsTo("/v3/game/init").size());
		Async.until(() -> StubServer.requestsTo("/api/check_status.php").size() > checks
				&& reports(ComLostReporterTest.CLIENT, "init_game") > reported);
		Map<String, String> check = StubServer.requestsTo("/api/check_status.php").get(checks).params();
		assertEquals(GAME, check.get("gameid"));
		assertEquals("13332", check.get("ditchid"));
		assertEquals("13332", ComLostReporterTest.sent(ComLostReporterTest.CLIENT, GAME).get(0).get("ditch_id"));
	}

	@Test
	public void loginAsksThePluginOpensTheDialogAndAnswers115() {
		String uid = loggedIn();
		assertTrue(bundles.get(1200).containsKey("alvelia_switch"));
		Bundle b = bundles.get(115);
		userOf("login " + uid + " " + b.getString("comsdk_time") + " " + b.getString("comsdk_token"));
		assertEquals(uid, UtilMessage.Uid);
	}

	@Test
	public void payGoesToTheChannelAndItsOutcomeComesBackAs4000() {
		loggedIn();
		int asked = StubServer.requestsTo("/v3/pay/fcm/identify").size();
		int limits = StubServer.requestsTo("/v3/pay/fcm/money").size();
		PayData data = new PayData();
		data.price = 6;
		data.amount = 60;
		data.moneyName = "元宝";
		data.exchange = 10;
		sdk.pay(data);
		Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/identify").size() > asked);
		assertTrue(last("/v3/pay/fcm/identify").contains(Wan3456.getInstance().getUserData().getToken()));
		// the pay's own limit check, then the game's, both for the pay's amount
		Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/money").size() > limits);
		sdk.openPayLimit();
		Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/money").size() > limits + 1);
		assertTrue(last("/v3/pay/fcm/money").contains("\"money\":\"6\""));

		OrderInfo order = new OrderInfo();
		order.setOrderAmount("6");
		Wan3456.getInstance().getPayCallBackListener().callback(14, order);
		assertEquals("4000 支付成功", await("4000 "));
		assertEquals("1", bundles.get(4000).getString("type"));
		assertEquals("6", sdk.getHistoricalTreasure());
		events.clear();
		Wan3456.getInstance().getPayCallBackListener().callback(15, null);
		assertEquals("4000 支付失败", await("4000 "));
		assertEquals("0", bundles.get(4000).getString("type"));
		assertEquals("6", sdk.getHistoricalTreasure());
	}

	@Test
	public void roleDataReachesThePluginTheChannelAndTheLostRate() {
		String uid = loggedIn();
		AlveliaRoutes.svip.put(uid, 1);
		long entered = reports(ComLostReporterTest.ACCOUNT, "enter_game");
		sdk.uploadUserData(role(GAME_ACTION.ENTER_GAME, "5"));
		await("5004 ");
		assertEquals("1", bundles.get(5004).getString("statu"));
		Map<String, String> params = alvelia.getParams();
		assertEquals(uid, params.get("uid"));
		assertEquals("r1", params.get("roleid"));
		assertEquals("0", params.get("charge"));
		Async.until(() -> reports(ComLostReporterTest.ACCOUNT, "enter_game") > entered
				&& StubServer.requestsTo("/v3/user/playerinfo").size() > 0);
		assertTrue(last("/v3/user/playerinfo").contains("\"role_level\":5"));

		long created = reports(ComLostReporterTest.CLIENT, "create_role");
		sdk.uploadUserData(role(GAME_ACTION.CREATE_ROLE, "1"));
		assertEquals("1", alvelia.getParams().get("level"));
		sdk.uploadUserData(role(GAME_ACTION.LEVEL_UP, "9"));
		assertEquals("9", alvelia.getParams().get("level"));
		Async.until(() -> reports(ComLostReporterTest.CLIENT, "create_role") > created
				&& last("/v3/user/playerinfo").contains("\"role_level\":9"));
	}

	@Test
	public void statisticsReachTheLostRateEndpoint() {
		init();
		long logins = reports(ComLostReporterTest.ACCOUNT, "login_game");
		long loads = reports(ComLostReporterTest.CLIENT, "load_resource");
		long selects = reports(ComLostReporterTest.CLIENT, "select_server");
		sdk.sendStatistics(GAME_ACTION.LOGIN_GAME);
		sdk.sendStatistics(GAME_ACTION.LOAD_RESOURCE);
		sdk.sendStatistics(GAME_ACTION.SELECT_SERVER);
		Async.until(() -> reports(ComLostReporterTest.ACCOUNT, "login_game") > logins
				&& reports(ComLostReporterTest.CLIENT, "load_resource") > loads
				&& reports(ComLostReporterTest.CLIENT, "select_server") > selects);
	}

	@Test
	public void antiStatusRealNameViewAndPayLimit() {
		loggedIn();
		sdk.checkAntiStatus();
		assertEquals("{\"user_type\":\"0\"}", bundles.get(5001).getString("datatocp"));
		sdk.openRealView();
		assertEquals(CertificationActivity.class.getName(), next().getComponent().getClassName());
		int asked = StubServer.requestsTo("/v3/pay/fcm/money").size();
		sdk.openPayLimit();
		Async.until(() -> StubServer.requestsTo("/v3/pay/fcm/money").size() > asked);
		assertTrue(last("/v3/pay/fcm/money").contains(Wan3456.getInstance().getUserData().getToken()));
	}

	@Test
	public void logoutGives120ExitDialogGives142AndExitGameEndsTheProcess() {
		loggedIn();
		sdk.logoutSDK();
		assertEquals("120 ", await("120 "));
		assertEquals("0", sdk.getHistoricalTreasure());

		sdk.exitSDK();
		click(ShadowDialog.getLatestDialog(), "wan3456_exit_continue");
		sdk.exitSDK();
		click(ShadowDialog.getLatestDialog(), "wan3456_exit_exit");
		assertEquals("142 exit game", await("142 "));
		assertEquals(1, events.stream().filter(e -> e.startsWith("142 ")).count());

		sdk.exitGame();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void customerServiceActionsReachThePlugin() throws Exception {
		loggedIn();
		sdk.uploadUserData(role(GAME_ACTION.ENTER_GAME, "5"));
		Async.until(() -> alvelia.getStatus() == QDAlveliaSdk.IS_ON);
		File log = new File(activity.getExternalFilesDir(null), "alvelia.log");
		Files.writeString(log.toPath(), "游戏日志\n");
		alveliaAction("showQuesPage", "charge", "6", "vip", "2", "username", "张三", "userlevel", "5");
		assertEquals("6", alvelia.getParams().get("charge"));
		USWebview web = page();
		assertTrue(shadowOf(webView(web)).getLastLoadedUrl().contains("/h5/question.php?"));
		USJSLinker linker = (USJSLinker) shadowOf(webView(web)).getJavascriptInterface("ObvifenClientService");
		assertEquals("SUCCESS", linker.ObvifenJSLinker("getLogFiles", ""));
		assertEquals("游戏日志\n", AlveliaRoutes.logs.get(AlveliaRoutes.logs.size() - 1));

		alveliaAction("showSVIPPage");
		assertTrue(shadowOf(webView(page())).getLastLoadedUrl().contains("/h5/svip.php?"));
		alveliaAction("showChatPage");
		assertTrue(shadowOf(webView(page())).getLastLoadedUrl().contains("/h5/chat.php?"));
		alveliaAction("showChatView", "viewFlag", "1");
		assertEquals(USChatDialog.class.getName(), next().getComponent().getClassName());

		alveliaAction("alveliaSwitch", "openFlag", "0");
		alveliaAction("showChatPage");
		assertEquals("功能未开放，请稍后再试~", ShadowToast.getTextOfLatestToast());
		alveliaAction("alveliaSwitch", "openFlag", "1");
		assertEquals(QDAlveliaSdk.IS_ON, alvelia.getStatus());
	}

	// ---- rules ----

	@Test
	public void aRefusedChannelInitGives101AndLoginThen111() {
		activity.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE).edit().putInt("channel_ad_id", 999).commit();
		Wan3456.getInstance().setHasInit(false);
		sdk.initSDK(activity, "", "", game);
		assertEquals("101 渠道不存在", await("101 "));
		sdk.loginSDK();
		assertEquals("111 SDK未初始化", await("111 "));
	}

	@Test
	public void aRefusedRealNameGives113AndARealNamedUserIsType1() {
		ObteriaRoutes.identifyAsk = 3;
		init();
		registerAccount();
		awaitView("wan3456_certificat_sumbit");
		click("wan3456_certificat_ignore");
		assertEquals("113 没有实名认证", await("113 "));

		registerAccount();
		awaitView("wan3456_certificat_sumbit");
		type("wan3456_login_name", "张三");
		type("wan3456_login_num", "11010519491231002X");
		click("wan3456_certificat_sumbit");
		await("115 ");
		sdk.checkAntiStatus();
		assertEquals("{\"user_type\":\"1\"}", bundles.get(5001).getString("datatocp"));
	}
}
