/*
 * Shows a notice page in a WebView dialog, with a "do not remind again" checkbox and a quit
 * button. The constructor sizes the window and opens the "yssdk_info" preferences. showDialog then
 * builds one of two layouts in initUI, chosen by the user data's notice type, and both layouts
 * load the same message URL. Toggling the checkbox or its label flips isRemember and copies it
 * into preferences. Quit reports the notice to the server only when isRemember is set, then
 * cancels the dialog, and the back key is ignored.
 */
package com.obteria.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obteria.sdk.tools.LogUtils;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Tool;
import com.obteria.sdk.view.CusWebView;

import org.json.JSONException;

public class NoticeDialog extends BaseDialog implements View.OnClickListener,DialogInterface.OnCancelListener,CompoundButton.OnCheckedChangeListener{

	private Context mContext;
	private SharedPreferences sharedPreferences;
	private ImageButton checkBox;
	/**
	 * Read by the quit branch of onClick to decide whether to send the no-more-reminders request;
	 * it is not restored from the stored "remember" preference, so each new dialog starts
	 * unchecked.
	 */
	private boolean isRemember = false; //默认不勾选，单击事件取反

	public NoticeDialog(Context context) {
		super(context);
		mContext = context;
		setOnCancelListener(this);

		// Sets a first size before any content exists; initUI sets the size again for each notice
		// type. The multiplication happens before the integer division, so a 1920-pixel-wide
		// landscape screen gives 1920*5/6 = 1600.
		if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
			getWindow().setLayout(ScreenUtils.getScreenWidth() * 5/6,
					ScreenUtils.getScreenHeight()*5/7);
		}else {
			getWindow().setLayout(ScreenUtils.getScreenWidth() * 7/8,
					ScreenUtils.getScreenHeight()*1/2);
		}
		sharedPreferences = context.getSharedPreferences("yssdk_info",Context.MODE_PRIVATE);
	}

	public void showDialog() {
		initUI(mContext);
	}

	@SuppressLint("UseValueOf")
	@Override
	public void initUI(Context context) {
		// Type 1 uses the plain WebView layout; any other value uses the game layout with rounded
		// corners and download handling. Only the landscape size differs between the two branches,
		// while portrait is 7/8 of the width by 1/2 of the height in both.
		if (Wan3456.getInstance().getUserData().getNoticeType() == 1) {
			if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
				getWindow().setLayout(ScreenUtils.getScreenWidth() * 4/6,
						ScreenUtils.getScreenHeight()*6/7);
			}else {
				getWindow().setLayout(ScreenUtils.getScreenWidth() * 7/8,
						ScreenUtils.getScreenHeight()*1/2);
			}
			//http,系统公告
			initDetailNotice(context);
		}else {
			if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
				getWindow().setLayout(ScreenUtils.getScreenWidth() * 6/7,
						ScreenUtils.getScreenHeight()*6/8);
			}else {
				getWindow().setLayout(ScreenUtils.getScreenWidth() * 7/8,
						ScreenUtils.getScreenHeight()*1/2);
			}
			//文字详情,游戏公告
			initGameNotice(context);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initDetailNotice(Context context) {
		setContentView(Helper.getLayoutId(context, "wan3456_view_notice"));
		ImageView logo = (ImageView) findViewById(Helper.getResId(mContext, "wan3456_notice_logoview"));
		TextView text = (TextView) findViewById(Helper.getResId(mContext, "wan3456_notice_logotext"));
		// When the SDK is set to hide its logo, the image is swapped for a text title; the other
		// dialogs below repeat this check.
		if(Wan3456.getInstance().getIsHide()){
			logo.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
		}
		Button quit = (Button) findViewById(Helper.getResId(context, "wan3456_notice_quit"));
		quit.setOnClickListener(this);
		TextView textView = (TextView) findViewById(Helper.getResId(mContext, "wan3456_notice_checkbox_text"));
		textView.setOnClickListener(this);

		checkBox = (ImageButton) findViewById(Helper.getResId(context, "wan3456_notice_checkbox"));
		// The unchecked drawable is applied on every build, matching isRemember's starting value
		// of false.
		checkBox.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_check")));
		checkBox.setOnClickListener(this);

		WebView webView = (WebView) findViewById(Helper.getResId(context, "wan3456_notice_webview"));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.loadUrl(Helper.getWebUrl(context, Wan3456.getInstance().getUserData().getMsgUrl()));
		webView.setWebViewClient(new MyWebClient());
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initGameNotice(Context context) {
		setContentView(Helper.getLayoutId(context, "wan3456_view_notice_game"));
		RelativeLayout bottom = (RelativeLayout) findViewById(Helper.getResId(context, "wan3456_notice_bottom"));
		bottom.setOnClickListener(this);
		Button quit = (Button) findViewById(Helper.getResId(context, "wan3456_notice_quit"));
		quit.setOnClickListener(this);
		TextView textView = (TextView) findViewById(Helper.getResId(mContext, "wan3456_notice_checkbox_text"));
		textView.setOnClickListener(this);

		checkBox = (ImageButton) findViewById(Helper.getResId(context, "wan3456_notice_checkbox"));
		checkBox.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_check")));
		checkBox.setOnClickListener(this);

		// The game layout uses the custom view so it can round the page corners, 20 on each
		// corner, and pass file downloads to MyDownLoadListener.
		CusWebView webView = (CusWebView) findViewById(Helper.getResId(context, "wan3456_notice_webview"));
		webView.setRadius(20,20,20,20);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.setDownloadListener(new MyDownLoadListener());
		webView.loadUrl(Helper.getWebUrl(context, Wan3456.getInstance().getUserData().getMsgUrl()));
		webView.setWebViewClient(new MyWebClient());

	}


	@Override
	public void onCancel(DialogInterface dialog) {

	}


	@Override
	public void onClick(View v) {
		//退出
		if (v.getId() == Helper.getResId(mContext, "wan3456_notice_quit")) {
			// A request is sent only when the box is checked. The dialog is cancelled right after
			// without waiting for the response, and a JSON build error is only printed, so
			// quitting always closes the dialog.
			if (isRemember) {
				try {
					putNoticeTip(Wan3456.getInstance().getUserData().getUserSdkMessageId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			cancel();
		}
		// The checkbox image and its label share this branch, so tapping either one toggles. Each
		// toggle swaps the drawable and writes the new value under "remember" with commit, which
		// saves synchronously, before it flips isRemember.
		if (v.getId() == Helper.getResId(mContext, "wan3456_notice_checkbox") ||
				v.getId() == Helper.getResId(mContext, "wan3456_notice_checkbox_text")) {
			//赋值到sharedPreference
			if (isRemember) {
				checkBox.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_check")));

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("remember",false);
				editor.commit();

				isRemember = false;
			}else {
				checkBox.setBackground(mContext.getResources().getDrawable(Helper.getResDraw(mContext,"wan3456_re_checked")));

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("remember",true);
				editor.commit();

				isRemember = true;
			}
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == Helper.getResId(mContext, "wan3456_notice_checkbox")) {

		}
	}

	//将对应的公告设置为不再提示
	private void putNoticeTip(int noticeId) throws JSONException {
		LogUtils.d("noticeId---------" + noticeId);
		// Sends the current token, a true no_more_msg flag and the notice id. The JSON string is
		// signed, that same string as bytes is the request body, and the signature goes in the
		// query string.
		MyJSONObject p = new MyJSONObject();
		p.put("token", Wan3456.getInstance().getUserData().getToken());
		p.put("no_more_msg",true);
		p.put("user_sdk_message_id",noticeId);

		// 请求签名
		String sign = SignTool.getSign(mContext,p.toString());

		ApiHttpUtils.getInstance().doPost("https://api.sdk.example/v3/usersdkmessage/setnomore?sign=" + sign, p.toString().getBytes(),new ApiHttpUtils.HttpSingleListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d("记录公告不再提醒--------------");
			}

			// A failed request is dropped, with no retry and no message to the user.
			@Override
			public void onFailed(int result) {

			}
		});
	}

	/**
	 * Returns without calling super, so the back key does not close the notice.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
	//WebViewClient主要帮助WebView处理各种通知、请求事件的  
	  class MyWebClient extends WebViewClient {

		/**
		 * Cancels the load on any certificate error, so a page with such an error is not shown.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
	        public void onPageFinished(WebView view, String url) {//页面加载完成  
	            super.onPageFinished(view, url);  
	        }

	        @Override  
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载  
	            super.onPageStarted(view, url, favicon);  
	        }

	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {//所有的跳转页面都会经历这里  
	            view.loadUrl(url);
	            return true;  
	          }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	  }  

	private class MyDownLoadListener implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Shows a notice for 3000 ms that the download has started, then passes the URL to
			// Tool.download; this listener is attached only in the game layout.
			ToastTool.showToast( mContext , "开始下载游戏，可到手机的“下载管理”中查看任务.",3000);
			Tool.download(mContext,url);
		}
	}
}
