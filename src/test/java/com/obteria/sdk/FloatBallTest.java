package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.dialog.FloatHideDialog;
import com.obteria.sdk.view.FloatDialog;
import com.obteria.sdk.view.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.ObteriaRoutes;
import testsupport.Async;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends AccountTestBase {

    private FloatView ball() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        FloatView ball = null;
        for (View view : windows.getViews()) {
            if (view instanceof FloatView) ball = (FloatView) view;
        }
        return ball;
    }

    private void awaitBall(int visibility) {
        Async.until(() -> ball() != null && ball().getVisibility() == visibility);
    }

    /** Drags the ball from its corner to (x, y) and lets go; returns where it settles. */
    private int drag(int x, int y) {
        View content = ball().getChildAt(0);
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return ((WindowManager.LayoutParams) ball().getLayoutParams()).x;
    }

    private FloatDialog menu() {
        ball().getChildAt(0).performClick();
        return shown(FloatDialog.class);
    }

    @Test
    public void theFloatBallAfterLogin() {
        init();
        String name = registerAccount();
        await("login ");
        awaitBall(View.VISIBLE);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, drag(width - 60, 100));
        assertEquals(0, drag(60, 200));

        String[][] entries = {{"menulayout_account", "0", ""}, {"menulayout_gift", "3", "gift"},
                {"menulayout_area", "4", "news"}, {"menulayout_newgame", "6", "games"},
                {"menulayout_message", "10", "messages"}, {"menulayout_service", "11", "service"}};
        String token = Wan3456.getInstance().getUserData().getToken();
        for (String[] entry : entries) {
            tap(menu(), entry[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Integer.parseInt(entry[1]), started.getIntExtra("index", -1));
            InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
            if (entry[2].isEmpty()) {
                assertEquals(name, textIn(info, "wan3456_account_name"));
            } else {
                String url = shadowOf((WebView) in(info, "wan3456_web_view")).getLastLoadedUrl();
                assertTrue(url, url.endsWith("/web/" + entry[2] + "?token=" + token));
            }
        }

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tap(menu(), "menulayout_gone");
        awaitBall(View.GONE);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("摇一摇手机，开启悬浮窗！", ((TextView) toast.findViewById(
                activity.getResources().getIdentifier("wan3456_toast_mes", "id", activity.getPackageName()))).getText());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{25, 5, 9.8f}).build());
        awaitBall(View.VISIBLE);
    }

    @Test
    public void theMenuShowsARedDotUntilItsPageIsOpenedAndAgainWhenTheServerHasNewer() {
        init();
        registerAccount();
        await("login ");
        awaitBall(View.VISIBLE);
        assertEquals(View.VISIBLE, in(menu(), "menulayout_gift_point").getVisibility());
        tap(menu(), "menulayout_gift");
        assertEquals(View.GONE, in(menu(), "menulayout_gift_point").getVisibility());

        ObteriaRoutes.dataState.merge("last_gift", 1, Integer::sum);
        relogin();
        click("wan3456_login_login");
        await("login ");
        awaitBall(View.VISIBLE);
        assertEquals(View.VISIBLE, in(menu(), "menulayout_gift_point").getVisibility());
    }

    @Test
    public void aShortDragOpensNoMenuAndEachActivityGetsItsOwnMenu() {
        init();
        registerAccount();
        await("login ");
        awaitBall(View.VISIBLE);
        drag(10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FloatDialog);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotSame(FloatDialog.getInstance(activity), FloatDialog.getInstance(next));
        assertNotSame(FloatHideDialog.getInstance(activity), FloatHideDialog.getInstance(next));
    }
}
