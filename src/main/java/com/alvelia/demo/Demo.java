/*
 * Builds a demo screen whose four buttons each open a different page of the support SDK. onCreate
 * first wires the buttons, then creates the SDK, registers two empty listeners, initializes it,
 * passes player fields as a string map and calls enterServer with the question button. Each button
 * shrinks to 92% on touch-down and returns to full size on release or cancel, while clicks are
 * routed through onClick by comparing ids looked up by name. The SDK object is a static field
 * shared by onCreate, onClick and the back-press dialog, so those paths rely on onCreate having
 * run first.
 */
package com.alvelia.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USResUtil;

import java.util.HashMap;
import java.util.Map;

public class Demo extends Activity implements View.OnClickListener {
	/**
	 * Static, so it is shared across instances of this activity; each onCreate replaces it with a
	 * new SDK object.
	 */
	private static QDAlveliaSdk alveliaSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by resource name at runtime, so these names must match
		// the layout resource exactly.
		setContentView(USResUtil.getLayoutId(getBaseContext(), "alvelia_demo"));
		Button questionModule = findViewById(USResUtil.getId(
				getBaseContext(), "TestQuestionModule"));
		questionModule.setOnClickListener(this);
		questionModule.setVisibility(View.VISIBLE);
		questionModule.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					scaleTo(v, 0.92f);
					break;
				}
				// Falls through so both a release and a cancelled gesture restore scale 1.0;
				// without the cancel case a button could stay shrunk.
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL: {
					scaleTo(v, 1.0f);
					break;
				}
				}
				// Returning false leaves the event unconsumed, so the button still handles it and
				// the click listener set above still fires.
				return false;
			}
		});
		Button svipModule = findViewById(USResUtil.getId(
				getBaseContext(), "TestSVIPModule"));
		svipModule.setOnClickListener(this);
		svipModule.setVisibility(View.VISIBLE);
		svipModule.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					scaleTo(v, 0.92f);
					break;
				}
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL: {
					scaleTo(v, 1.0f);
					break;
				}
				}
				return false;
			}
		});

		Button chatModule = findViewById(USResUtil.getId(
				getBaseContext(), "TestChatModule"));

		chatModule.setOnClickListener(this);
		chatModule.setVisibility(View.VISIBLE);
		chatModule.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					scaleTo(v, 0.92f);
					break;
				}
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL: {
					scaleTo(v, 1.0f);
					break;
				}
				}
				return false;
			}
		});

		Button qqChat = findViewById(USResUtil.getId(getBaseContext(),
				"TestIMQQModule"));

		qqChat.setOnClickListener(this);
		qqChat.setVisibility(View.VISIBLE);
		qqChat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					scaleTo(v, 0.92f);
					break;
				}
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL: {
					scaleTo(v, 1.0f);
					break;
				}
				}
				return false;
			}
		});

		// Looks up the question button again; it is final so the Runnable below can reference it.
		final View target = findViewById(USResUtil.getId(getBaseContext(),
				"TestQuestionModule"));

		alveliaSDK = new QDAlveliaSdk();
		USListener switchListener = new USListener() {

			@Override
			public void qdServiceCallFunc() {
			}
		};

		USListener messageListener = new USListener() {

			@Override
			public void qdServiceCallFunc() {
			}
		};

		// Both listeners are registered before initCore, and their callbacks are empty, so SDK
		// notifications have no effect here.
		alveliaSDK.setSwitchListener(switchListener);
		alveliaSDK.setMessageListener(messageListener);
		alveliaSDK.initCore(Demo.this, "YOUR_APP_ID", "100");
		alveliaSDK.setOn(true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("serverid", "1000");
		params.put("uid", "April");
		params.put("username", "Summer");
		params.put("roleid", "123456");
		params.put("level", "50");
		params.put("charge", "5000.00");
		params.put("vip", "8");

		// Every value, including numeric ones such as level and charge, is passed as a string in
		// this one map.
		alveliaSDK.setParams(params);
		final Activity context = this;
		// onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
		// immediately instead of queuing it.
		this.runOnUiThread(new Runnable() {
			public void run() {
				alveliaSDK.enterServer(context, target, 15, 1);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back press does not close the screen directly: only the positive button logs out of the
		// SDK and finishes, while cancel or the negative button leave the activity open.
		AlertDialog ad = new AlertDialog.Builder(this)
				.setTitle("星河客服")
				.setMessage("  ——  确定退出？")
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alveliaSDK.logout();
						Demo.this.finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		// Ids are re-resolved by name on each click; a view matching none of the four names is
		// ignored.
		int viewId = v.getId();
		if (viewId == USResUtil.getId(getBaseContext(), "TestQuestionModule")) {
			alveliaSDK.startQuesPage(this, "sdcard/test.log");
		} else if (viewId == USResUtil.getId(getBaseContext(),
				"TestSVIPModule")) {
			alveliaSDK.startSVIPPage(this);
		} else if (viewId == USResUtil.getId(getBaseContext(),
				"TestChatModule")) {
			alveliaSDK.startChatPage(this);
		} else if (viewId == USResUtil.getId(getBaseContext(),
				"TestIMQQModule")) {
			alveliaSDK.startChatView(this, true);
		}
	}

	/**
	 * Posts the toast through runOnUiThread so callers on a background thread can show a message;
	 * msg is final so the Runnable can capture it.
	 */
	public void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(Demo.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * On API 11 and later the view is scaled visually without changing its layout, so scaling to
	 * 0.92 and back to 1.0 restores it exactly.
	 */
	public static void scaleTo(View v, float scale) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			v.setScaleX(scale);
			v.setScaleY(scale);
		} else {
			// No setScaleX before API 11: resize the layout params instead,
			// remembering the last applied scale in the view's tag
			float currentScale = 1.0f;
			if (v.getTag(Integer.MIN_VALUE) != null) {
				currentScale = (Float) v.getTag(Integer.MIN_VALUE);
			}
			// Dividing by the stored scale recovers the base size before applying the new one.
			// Example: width 200 at scale 1.0 pressed to 0.92 gives (200/1.0)*0.92 = 184, and
			// releasing gives (184/0.92)*1.0 = 200, so repeated presses do not compound.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
			// 只缩放固定尺寸，WRAP_CONTENT/MATCH_PARENT保持不变
			if (lp.width > 0)
				lp.width = (int) ((lp.width / currentScale) * scale);
			if (lp.height > 0)
				lp.height = (int) ((lp.height / currentScale) * scale);
			v.setLayoutParams(lp);

			// Stores the scale just applied so the next call can divide it back out; a view with
			// no tag is treated as being at scale 1.0.
			v.setTag(Integer.MIN_VALUE, scale);
		}
	}

}
