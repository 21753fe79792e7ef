/*
 * Hosts a full-screen in-app browser for the SDK's web pages. The static start method stores the
 * URL, log path and mode flags in static fields and launches the activity, and onCreate reads them
 * back, so start must run first. The WebView gets a JavaScript bridge, a client that keeps
 * same-host links inside and hands other hosts to an outside app, and a chrome client that sends
 * page file-upload requests to a system chooser whose answer arrives in onActivityResult. Toolbar
 * buttons drive back, forward, reload and close.
 */
package com.alvelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvelia.sdk.utils.USFileUtil;
import com.alvelia.sdk.utils.USJSLinker;
import com.alvelia.sdk.utils.USMakeLog;
import com.alvelia.sdk.utils.USResUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class USWebview extends Activity implements View.OnClickListener {
	private static String TAG = "USWebview";
	private Dialog dialog;
	private WebView webView;
	private static Context mContext;
	private Button closeBtn;
	private Button reloadBtn;
	private Button backBtn;
	private Button forwardBtn;
	/**
	 * fromQuesPage decides whether closing calls USMessage.updateStatus; multiplePages decides
	 * whether back and forward stay usable.
	 */
	private static boolean fromQuesPage;
	private static boolean multiplePages;
	private Timer mTimer;
	private static String homePage;
	private LinearLayout webError;
	private static String filePath;
	/**
	 * Holds the page's pending upload callback between openFileChooser and onActivityResult; null
	 * when no request is waiting.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that ties the chooser result back to mUploadMessage.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;

	/**
	 * The URL and mode flags are stored even when the method returns early; the log path is stored
	 * and the activity launched only after the uid check passes.
	 */
	static void start(Context context, String url, String logPath,
			boolean fromMessage, boolean multiPage) {
		mContext = context;
		homePage = url;
		fromQuesPage = fromMessage;
		multiplePages = multiPage;
		
		// With an empty uid the page is never opened and the user only sees a short toast.
		if(USUserInfo.output("uid").equals("")) {
			USMakeLog.e(TAG, "uid is empty, check it out and try again");
			Toast.makeText(mContext, "功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
			return;
		}
		
		USMakeLog.d(TAG, "start");
		filePath = logPath;
		Intent intent = new Intent();
		// The new-task flag lets the launch work from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(mContext, USWebview.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(USResUtil.getLayoutId(USWebview.this, "alvelia_webview"));
		// Uses the static mContext captured by start, so the animations resolve only after start
		// has run.
		overridePendingTransition(USResUtil.getAnimId(mContext, "alvelia_in_from_right"),
				USResUtil.getAnimId(mContext, "alvelia_out_to_right"));
		// Created here so the progress and back handlers always have a timer to cancel.
		mTimer = new Timer();

		closeBtn = findViewById(USResUtil.getId(USWebview.this, "alvelia_btn_close"));
		closeBtn.setOnClickListener(this);
		backBtn = findViewById(USResUtil.getId(USWebview.this, "alvelia_btn_back"));
		backBtn.setOnClickListener(this);
		forwardBtn = findViewById(USResUtil.getId(USWebview.this, "alvelia_btn_forward"));
		forwardBtn.setOnClickListener(this);
		reloadBtn = findViewById(USResUtil.getId(USWebview.this, "alvelia_btn_reload"));
		reloadBtn.setOnClickListener(this);

		// 单页模式下置灰并禁用前进后退按钮
		if (!multiplePages) {
			backBtn.setBackground(getResources().getDrawable(USResUtil.getDrawableId(
					USWebview.this, "alvelia_backward_gray")));
			// setClickable(false) must come after setOnClickListener, because setting a listener
			// makes the view clickable again.
			backBtn.setClickable(false);
			forwardBtn.setBackground(getResources().getDrawable(USResUtil.getDrawableId(
					USWebview.this, "alvelia_forward_gray")));
			forwardBtn.setClickable(false);
		}

		webError = findViewById(USResUtil.getId(USWebview.this, "alvelia_webview_error"));
		// The error panel starts hidden and is shown only by onReceivedError.
		webError.setVisibility(LinearLayout.GONE);

		webView = findViewById(USResUtil.getId(USWebview.this, "alvelia_webview_page"));
		// Settings and clients are installed before loadUrl so the first page already has the
		// bridge and link routing.
		setWebview();
		webView.loadUrl(homePage);
	}

	private void setWebview() {
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);
		// 禁用WebSQL数据库存储
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDomStorageEnabled(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 禁用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 允许JS自动打开新窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// JS控制客户端接口
		webView.addJavascriptInterface(
				new USJSLinker(USWebview.this, filePath), "ObvifenClientService");

		class ObvifenWebClient extends WebViewClient {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Hiding the panel at each page start clears an earlier error once a reload or new
				// page begins.
				webError.setVisibility(LinearLayout.GONE);
			}

			// 客服自己的页面在本WebView内打开，其他网站交给浏览器，不给它们客户端接口
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared null-safely, e.g. a link to a.example/x stays in this WebView
				// when the home page is on a.example, while a link to b.example goes to an outside
				// app.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(homePage).getHost())) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// With no app to handle the link, the tap is only logged.
						USMakeLog.e(TAG, e.toString());
					}
				}
				// Returning true in both branches means the WebView never loads the URL by itself;
				// same-host pages load only through the loadUrl call above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				USMakeLog.d(TAG, "load error");
				webError.setVisibility(LinearLayout.VISIBLE);
			}
		}

		webView.setWebViewClient(new ObvifenWebClient() {
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Above 80% progress the delay is 500 ms plus 100 ms per point below 90, e.g. 85
				// gives 500 + 5*100 = 1000 ms, and 90 or more gives 500 ms.
				if (newProgress > 80) {
					long delay = 500;
					if (newProgress < 90) {
						delay += (90 - newProgress) * 100;
					}
					// A cancelled Timer cannot schedule again, so each update cancels the old
					// timer with its pending task and makes a fresh one; only the task from the
					// last update runs.
					mTimer.cancel();
					mTimer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// The task runs on the timer's own thread, so its work is posted back
							// to the UI thread.
							USWebview.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									USMakeLog.d(TAG, "stop loading dialog on timer");
								}
							});
						}
					};
					mTimer.schedule(task, delay);
				}
			}

			// 网页请求选择上传文件
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				USMakeLog.i(TAG, "openFile Uri Callback");
				// An older pending callback is answered with null first so that page request ends,
				// then the new callback replaces it.
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = valueCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				USWebview.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

			// Same flow as the one-argument form, but an empty accept type falls back to any type.
			public void openFileChooser(ValueCallback callback, String acceptType) {
				USMakeLog.i(TAG, "openFile Uri Callback has accept Type" + acceptType);
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = callback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
				USWebview.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

			// Same flow again; the capture value is only logged.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
					String capture) {
				USMakeLog.i(TAG, "openFile Uri Callback has accept Type " + acceptType
						+ " has capture" + capture);
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
				USWebview.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

		});
	}

	@Override
	public void onBackPressed() {
		// Does not call super; finish ends the activity and the timer is stopped so no queued task
		// outlives the page.
		finish();
		mTimer.cancel();
		USMakeLog.d(TAG, "closed");
		if (fromQuesPage) {
			USMessage.updateStatus();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels again on destroy to cover exits that skip onBackPressed; cancelling a Timer
		// twice is harmless.
		mTimer.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			// A cancelled chooser or a result with no data yields null, which is passed on so the
			// page's request ends.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			if (result == null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
				return;
			}
			USMakeLog.i(TAG, "openFile onActivityResult" + result.toString());

			// The chosen content Uri is turned into a file path and sent back as a file Uri; an
			// empty path is reported as null.
			String path = USFileUtil.getPath(this, result);
			if (TextUtils.isEmpty(path)) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
				return;
			}

			File file = new File(path);
			result = Uri.fromFile(file);
			USMakeLog.i(TAG, "openFile onActivityResult after parser uri:" + result.toString());

			mUploadMessage.onReceiveValue(result);
			// Clearing the callback after each answer lets the next chooser request start clean.
			mUploadMessage = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click because the layout itself is looked up by name.
		if(v.getId() == USResUtil.getId(USWebview.this, "alvelia_btn_close")) {
			// History is cleared, then the close path runs the same finish, timer and status steps
			// as the system back key.
			webView.clearHistory();
			USWebview.this.onBackPressed();
		}  else if(v.getId() == USResUtil.getId(USWebview.this, "alvelia_btn_back")) {
			// In single-page mode taps do not reach these branches, since onCreate made the
			// buttons unclickable.
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if(v.getId() == USResUtil.getId(USWebview.this, "alvelia_btn_forward")) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v.getId() == USResUtil.getId(USWebview.this, "alvelia_btn_reload")) {
			webView.reload();
		}
	}
}
