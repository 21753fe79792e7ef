package com.obvifen.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.obvifen.commonsdk.MSA.MSAInfoHelper;
import com.obvifen.commonsdk.MSA.MiitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QdDeviceInfoTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		Field field = QdDeviceInfo.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void deviceInfoMapHoldsTheDeviceFields() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Map<String, String> info = QdDeviceInfo.getInstance(app).getDeviceInfo();
		assertEquals(new HashSet<String>(Arrays.asList("device_type", "system_version", "network_type", "imei",
				"serialnumber", "client_uuid", "mac_addr")), info.keySet());
		assertEquals(QdDeviceInfo.getInstance().getDeviceId(), info.get("client_uuid"));
	}

	@Test
	public void deviceIdIsDeniedUntilPhoneStateIsGrantedThenKept() {
		QdDeviceInfo info = QdDeviceInfo.getInstance(app);
		assertEquals("PermissionDenied", info.getDeviceId());
		assertEquals("", QdDeviceInfo.readPreferences(app, "deviceid"));

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String id = info.getDeviceId();
		assertEquals(id, QdDeviceInfo.readPreferences(app, "deviceid"));
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals(id, info.getDeviceId());
	}

	@Test
	public void oaidComesThroughTheDeviceIdSdk() {
		final Map<String, String> ids = new HashMap<String, String>();
		int code = MSAInfoHelper.getDeviceInfo(app, new MiitHelper.AppIdsUpdater() {
			public void OnIdsAvalid(Map<String, String> map) {
				ids.putAll(map);
			}
		});
		assertEquals(0, code);
		assertEquals(new HashSet<String>(Arrays.asList("UDID", "OAID", "VAID", "AAID")), ids.keySet());
		assertFalse(ids.get("OAID").isEmpty());
	}
}
