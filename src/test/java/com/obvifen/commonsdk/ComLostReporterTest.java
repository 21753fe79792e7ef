package com.obvifen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.obvifen.commonsdk.util.HttpRequestUtil;
import com.obvifen.commonsdk.util.QdDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class ComLostReporterTest {
	static final String CLIENT = "/collect/client_lost_rate.php";
	static final String ACCOUNT = "/collect/account_lost_rate.php";
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		ComLostReporter.BaseUrl = StubServer.start();
		setStatic(ComLostReporter.class, "instance", null);
		setStatic(ComLostReporter.class, "canSend", true);
		setStatic(QdDeviceInfo.class, "instance", null);
		activity = Robolectric.setupActivity(Activity.class);
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The fields of the reports that reached the path for the game. */
	static List<Map<String, String>> sent(String path, String gameId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (StubServer.Request r : StubServer.requestsTo(path)) {
			if (gameId.equals(r.params().get("game_id"))) {
				list.add(r.params());
			}
		}
		return list;
	}

	@Test
	public void loginGameReachesTheClientAndAccountEndpointsWithItsFields() {
		UtilMessage.Gameid = "g-login";
		UtilMessage.Ditchid = "13332";
		UtilMessage.updateUid("u1");
		ComLostReporter.Getinstance(activity).doLostReport(GAME_ACTION.LOGIN_GAME.getCode());

		Async.until(() -> sent(CLIENT, "g-login").size() == 1 && sent(ACCOUNT, "g-login").size() == 1);
		Map<String, String> client = sent(CLIENT, "g-login").get(0);
		assertEquals("login_game", client.get("ac"));
		assertEquals("13332", client.get("ditch_id"));
		assertEquals("1.0.0", client.get("sdk_version"));
		assertEquals(Build.MODEL, client.get("device_type"));
		assertEquals("PermissionDenied", client.get("client_uuid"));
		assertEquals("u1", sent(ACCOUNT, "g-login").get(0).get("uid"));
	}

	@Test
	public void everyActionReportsUnderItsNameAndAccountStepsAlsoToTheAccountEndpoint() {
		UtilMessage.Gameid = "g-all";
		UtilMessage.Ditchid = "13332";
		ComLostReporter reporter = ComLostReporter.Getinstance(activity);
		for (GAME_ACTION action : GAME_ACTION.values()) {
			reporter.doLostReport(action.getCode());
		}

		Async.until(() -> sent(CLIENT, "g-all").size() == 8 && sent(ACCOUNT, "g-all").size() == 4);
		assertEquals(new HashSet<String>(Arrays.asList("init_game", "load_resource", "open_sdk", "sdk_login",
				"login_game", "select_server", "create_role", "enter_game")), states(CLIENT, "g-all"));
		assertEquals(new HashSet<String>(Arrays.asList("init_login", "login_game", "create_role", "enter_game")),
				states(ACCOUNT, "g-all"));
	}

	private static Set<String> states(String path, String gameId) {
		Set<String> set = new HashSet<String>();
		for (Map<String, String> params : sent(path, gameId)) {
			set.add(params.get("ac"));
		}
		return set;
	}

	@Test
	public void withoutGameAndDitchIdsNothingIsSentAndAToastSaysSo() {
		UtilMessage.Gameid = "";
		UtilMessage.Ditchid = "";
		int before = StubServer.requests.size();
		assertNull(ComLostReporter.Getinstance(activity));
		assertEquals("Appid Or Ditchid Is NUll", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		ComLostReporter.Getinstance().doLostReport(GAME_ACTION.INIT_GAME.getCode());
		assertEquals("Appid Or Ditchid Is NUll", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StubServer.requests.size());
	}

	@Test
	public void sendGetIsAGetWithItsFieldsInTheQuery() {
		String form = "game_id=g-get&ditch_id=13332&uid=u1";
		String url = ComLostReporter.BaseUrl + "/collect/user_login.php";
		assertTrue(QdHttpRequest.sendGet(url, form, 5000).contains("\"code\":0"));
		assertTrue(HttpRequestUtil.sendGet(url, form, 5000).contains("\"code\":0"));
		assertEquals(2, StubServer.requestsTo("/collect/user_login.php").stream()
				.filter(r -> r.method.equals("GET") && r.query.equals(form)).count());
	}

	@Test(expected = Exception.class)
	public void aRequestFailingOnEveryTryThrows() throws Exception {
		HttpRequestUtil.doRequest(ComLostReporter.BaseUrl + "/collect/none.php", new HashMap<String, String>());
	}
}
