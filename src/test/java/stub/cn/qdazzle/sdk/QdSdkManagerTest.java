package stub.cn.qdazzle.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stub.cn.qdazzle.sdk.login.QdLoginResult;
import stub.cn.qdazzle.sdk.pay.entity.PayCallbackInfo;

@RunWith(RobolectricTestRunner.class)
public class QdSdkManagerTest {

    @Test
    public void wrapperCallsReachTheVendorSdk() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QdSdkManager sdk = QdSdkManager.getInstance();
        cn.qdazzle.sdk.QdSdkManager vendor = cn.qdazzle.sdk.QdSdkManager.getInstance();
        final int[] status = {-9};
        sdk.init(activity, "appkey", "", "1", "corp", "vendor", "landscape", "sub", false, new QdRegisterCallback() {
            public void callback(int statusCode, String desc) {
                status[0] = statusCode;
            }
        });
        assertEquals(QdRegisterCallback.SUCCEEDED, status[0]);

        final QdLoginResult[] user = new QdLoginResult[1];
        sdk.login(activity, (code, desc, result) -> user[0] = result);
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((user[0].userName + user[0].token + user[0].userId).getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, user[0].sign);
        assertTrue(user[0].toString().contains("\"sign\":\"" + expected + "\""));

        final PayCallbackInfo[] pay = new PayCallbackInfo[1];
        sdk.pay(activity, "p60", "60钻石", 600, "extra", "order1", "", info -> pay[0] = info);
        assertNotEquals(0, pay[0].statusCode);
        assertEquals(0, pay[0].money);

        sdk.showFloat(activity);
        assertTrue(vendor.floatShown);
        sdk.hideFloat(activity);
        assertFalse(vendor.floatShown);
        sdk.onResume();
        assertTrue(vendor.resumed);
        sdk.onPause();
        assertFalse(vendor.resumed);
        Bundle role = new Bundle();
        role.putString(QdSdkManager.ROLE_ID, "r1");
        sdk.rolestatis(activity, role, "enterServer");
        assertSame(role, vendor.roleInfo);

        final boolean[] loggedOut = new boolean[1];
        sdk.setLogoutListen(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                loggedOut[0] = true;
            }
        }, activity);
        sdk.logout(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedOut[0]);
        sdk.Ondestroy();
        assertEquals(null, vendor.logoutHandler);
    }
}
