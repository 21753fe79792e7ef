package com.obvifen.platinfo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Async;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlatinfoApiTest {

	@Test
	public void logToFileWritesUnderExternalFilesAndKeepsTheOldLogOnReopen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getExternalFilesDir(null), "Logs/sdk.log");
		new LogToFile(app, "sdk").i("QdPlugin", "客服初始化");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").endsWith(" i QdPlugin 客服初始化\n"));

		LogToFile reopened = new LogToFile(app, "sdk");
		assertTrue(reopened.oldString.endsWith(" i QdPlugin 客服初始化\n"));
		assertFalse(file.exists());
	}

	@Test
	public void confirmDialogAnswersTheButtonPressed() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		assertTrue(answer(activity, DialogInterface.BUTTON_POSITIVE));
		assertFalse(answer(activity, DialogInterface.BUTTON_NEGATIVE));
	}

	// the dialog blocks its thread in a nested loop: it gets a looper thread of its own
	private static boolean answer(final Activity activity, int button) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		final boolean[] result = new boolean[1];
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				result[0] = ConfirmDialog.showComfirmDialog(activity, "退出", "确定退出游戏吗？");
			}
		});
		thread.start();
		Async.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		thread.join(10000);
		assertFalse(thread.isAlive());
		return result[0];
	}

	@Test
	public void testActivityOpensItsLayout() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}
}
