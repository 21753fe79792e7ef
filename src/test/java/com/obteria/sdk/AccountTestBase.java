package com.obteria.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obteria.sdk.activity.InfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ObteriaRoutes;
import testsupport.Async;

/** Steps on the user centre's pages and the SDK's dialogs, besides the login dialog's. */
public abstract class AccountTestBase extends SdkTestBase {

    /** Registers through the phone-register page with the SMS code the server sent. */
    protected int registerPhone(String phone, String pass) {
        Wan3456.getInstance().logout(activity);
        ObteriaRoutes.registerType = 2;
        init();
        login();
        click("wan3456_login_regist");
        type("wan3456_regist_phone", phone);
        click("wan3456_regist_getcode");
        awaitToast("验证码已发送，请注意查收！");
        type("wan3456_regist_pass", pass);
        type("wan3456_regist_code", ObteriaRoutes.sentCodes.get(phone));
        click("wan3456_regist_confirm");
        return userOf(await("login "));
    }

    /** The user centre as InfoActivity.show(activity, index) starts it. */
    protected InfoActivity openInfo(int index) {
        InfoActivity.show(activity, index);
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The last shown dialog of that class, once there is one. */
    protected <T extends Dialog> T shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        Async.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog)) found.add(type.cast(dialog));
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    /** The view of that id name in an activity or a dialog, after the pending work has run. */
    protected View in(Object host, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View[] view = new View[1];
        Async.until(() -> (view[0] = host instanceof Dialog ? ((Dialog) host).findViewById(id)
                : ((Activity) host).findViewById(id)) != null);
        return view[0];
    }

    protected void tap(Object host, String name) {
        in(host, name).performClick();
    }

    protected void fill(Object host, String name, String text) {
        ((TextView) in(host, name)).setText(text);
    }

    protected String textIn(Object host, String name) {
        return ((TextView) in(host, name)).getText().toString();
    }

    protected void relogin() {
        Wan3456.getInstance().logout(activity);
        events.clear();
        login();
    }
}
