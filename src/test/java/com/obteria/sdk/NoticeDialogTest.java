package com.obteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.obteria.sdk.dialog.NoticeDialog;
import com.obteria.sdk.view.CusWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ObteriaRoutes;
import stubserver.StubServer;
import testsupport.Async;

/** The notice after login (job 5): its page in either layout, and "不再提示" sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest extends SdkTestBase {

    @After
    public void noNotice() {
        ObteriaRoutes.noticeId = 0;
        ObteriaRoutes.noticeType = 1;
    }

    private NoticeDialog notice() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof NoticeDialog && shown.isShowing()) return (NoticeDialog) shown;
        }
        return null;
    }

    private View in(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void logInAgain() {
        Wan3456.getInstance().logout(activity);
        events.clear();
        login();
        click("wan3456_login_login");
        await("login ");
    }

    @Test
    public void theSystemNoticeShowsItsPageUntilNoMoreIsTicked() throws Exception {
        ObteriaRoutes.noticeId = 7;
        init();
        registerAccount();
        await("login ");
        NoticeDialog notice = notice();
        WebView page = (WebView) in(notice, "wan3456_notice_webview");
        assertFalse(page instanceof CusWebView);
        assertEquals(StubServer.start() + "/v3/usersdkmessage/page?id=7&token=" + Wan3456.getInstance().getUserData().getToken(),
                shadowOf(page).getLastLoadedUrl());
        int sent = StubServer.requestsTo("/v3/usersdkmessage/setnomore").size();
        in(notice, "wan3456_notice_checkbox_text").performClick();
        in(notice, "wan3456_notice_quit").performClick();
        assertFalse(notice.isShowing());
        Async.until(() -> StubServer.requestsTo("/v3/usersdkmessage/setnomore").size() == sent + 1);

        logInAgain();
        assertNull(notice());
    }

    @Test
    public void theGameNoticeComesBackWhenNoMoreIsUnticked() {
        ObteriaRoutes.noticeId = 8;
        ObteriaRoutes.noticeType = 2;
        init();
        registerAccount();
        await("login ");
        NoticeDialog first = notice();
        assertTrue(in(first, "wan3456_notice_webview") instanceof CusWebView);
        int sent = StubServer.requestsTo("/v3/usersdkmessage/setnomore").size();
        in(first, "wan3456_notice_checkbox").performClick();
        in(first, "wan3456_notice_checkbox").performClick();
        in(first, "wan3456_notice_quit").performClick();

        logInAgain();
        assertNotSame(first, notice());
        assertTrue(in(notice(), "wan3456_notice_webview") instanceof CusWebView);
        assertEquals(sent, StubServer.requestsTo("/v3/usersdkmessage/setnomore").size());
    }
}
