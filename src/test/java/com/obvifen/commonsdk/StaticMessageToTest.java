package com.obvifen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obvifen.commonsdk.util.QdDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class StaticMessageToTest {

	@Test
	public void activationLoginAndRoleEventReachTheServerWithTheirFields() throws Exception {
		ComLostReporter.BaseUrl = StubServer.start();
		ComLostReporterTest.setStatic(StaticMessageTo.class, "instance", null);
		ComLostReporterTest.setStatic(QdDeviceInfo.class, "instance", null);
		UtilMessage.Gameid = "90500";
		UtilMessage.Ditchid = "12369";
		StaticMessageTo.Getinstance(Robolectric.setupActivity(Activity.class));
		// the process-long instance keeps no Activity
		Field context = StaticMessageTo.class.getDeclaredField("mContext");
		context.setAccessible(true);
		assertFalse(context.get(StaticMessageTo.Getinstance()) instanceof Activity);
		StaticMessageTo.Getinstance().DoAdsActivateRequest();
		UtilMessage.updateUid("u77");
		StaticMessageTo.Getinstance().DoLogin();
		StaticMessageTo.Getinstance().DoComStatis("RoleLevelUp", "r1", "剑客", "3", "三服", "12");

		Async.until(() -> !ComLostReporterTest.sent("/collect/com_statis.php", "90500").isEmpty());
		Map<String, String> activate = ComLostReporterTest.sent("/collect/ads_activate.php", "90500").get(0);
		assertEquals("12369", activate.get("ditch_id"));
		assertEquals("PermissionDenied", activate.get("client_uuid"));
		assertEquals("u77", ComLostReporterTest.sent("/collect/user_login.php", "90500").get(0).get("uid"));
		Map<String, String> role = ComLostReporterTest.sent("/collect/com_statis.php", "90500").get(0);
		assertEquals("RoleLevelUp", role.get("ac"));
		assertEquals("u77", role.get("uid"));
		assertEquals("剑客", role.get("role_name"));
		assertEquals("三服", role.get("server_name"));
		assertEquals("12", role.get("role_level"));
	}
}
