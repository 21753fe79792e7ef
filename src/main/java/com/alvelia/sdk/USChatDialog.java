/*
 * Holds the customer-service QQ number and opens a chat with it, either directly or through a
 * small confirmation activity. getServiceNumber builds a signed request from the stored user info
 * and fetches the number and chat type on a background thread, trying up to TOT times one interval
 * apart. Until a reply parses, the built-in default number and isMKQQ true are used. start either
 * launches this activity, which shows the number and opens the chat on confirm, or goes straight
 * to startQQDialog. Every field shared between calls is static, so the latest context, params and
 * handler replace earlier ones.
 */
package com.alvelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelia.sdk.utils.USHttpReq;
import com.alvelia.sdk.utils.USMakeLog;
import com.alvelia.sdk.utils.USResUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class USChatDialog extends Activity implements View.OnClickListener {

	private static String TAG = USChatDialog.class.getSimpleName();
	private static Context mContext;
	private Button btnConfirm, btnCancel;
	private TextView textNumber;
	/**
	 * Default number, used until a fetch succeeds; each successful reply overwrites it.
	 */
	private static String serviceNumber = "800012345";
	private static Map<String, String> msgParams;
	private static String ret;
	/**
	 * True selects the web-style chat links in startQQDialog; a reply whose type is "0" sets it to
	 * false.
	 */
	private static boolean isMKQQ = true;
	private static Handler handler;
	private static Runnable runnable;

	/**
	 * Attempt budget, and the delay in ms between retries, shared by the no-network path and the
	 * failed-request path.
	 */
	private static final int TOT = 3;
	private static int count = TOT;
	private static int interval = 1000;
	
	private static final String AC = "get_qq";
	
	static void start(Context context, boolean withDialog) {
		mContext = context;
		if(withDialog) {
			// Each dialog request refetches the number with a fresh budget of TOT attempts. This
			// needs getServiceNumber to have run first, because updateStatus uses the handler,
			// runnable and msgParams it creates.
			count = TOT;
			updateStatus();
			Intent intent = new Intent();
			// NEW_TASK is required when the context passed in is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext, USChatDialog.class);
			mContext.startActivity(intent);
		} else {
			startQQDialog(serviceNumber, isMKQQ);//独立qq会话
		}
	}
	
	static void startQQDialog(String num, boolean isMKQQ) {
		// Scans the installed packages to find out whether the QQ client is present.
		PackageManager manager = mContext.getPackageManager(); 
		List<PackageInfo> pkgList = manager.getInstalledPackages(0); 
		boolean hasQQClient = false;
		if(pkgList!=null) { 
			for(int i=0;i<pkgList.size();i++) { 
			PackageInfo pI = pkgList.get(i); 
				if(pI.packageName.equals("com.tencent.mobileqq")) { 
					hasQQClient = true; 
					break; 
				} 
			} 
		}
		// There are four outcomes. With the client installed, isMKQQ chooses between a web chat
		// link and the client's own chat scheme. Without the client, isMKQQ opens a web page;
		// otherwise only a toast is shown.
		if(hasQQClient) {
			//如果有qq客户端 直接打开对话
			if(isMKQQ) {
				String url="http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=" + num;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			} else {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + num;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} else {
			if(isMKQQ) {
				//没有qq客户端
				String url = "http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin=" + num;
				mContext.startActivity(new Intent(
				Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				Toast.makeText(mContext,"未安装手机QQ，无法打开会话",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// 获取客服QQ号
	static void getServiceNumber(Context context) {
		USMakeLog.d(TAG, "Get Service Number: start asking");
		mContext = context;
		// Resetting the count gives each call TOT fresh attempts.
		count = TOT;
		msgParams = new HashMap<String, String>();

		// The key is not put into msgParams. It is only concatenated into the string that is
		// signed.
		String gameid = USUserInfo.output(msgParams, "gameid", "gameid");
		String platform = USUserInfo.output(msgParams, "pid", "platformid");
		String ditchId = USUserInfo.output(msgParams, "ditchid", "ditchid");
		String key = USUserInfo.output("key");
        USUserInfo.output(msgParams, "packagename", "package_name");
        USUserInfo.output(msgParams, "packageversion", "package_version");
        USUserInfo.output(msgParams, "sdkver", "SdkVersion");
		// The string is plain concatenation, so order matters. For example, gameid 7, platform 2,
		// ditchid 5 and key k give "725k", which is then MD5-hashed.
		String signStr = gameid + platform + ditchId + key ;
		String sign = USHttpReq.md5(signStr);
		
		msgParams.put("sign", sign);
		msgParams.put("ac", AC);
		
		USMakeLog.e(TAG, msgParams.toString());
		
		// This Handler is bound to the caller's looper and only schedules the runnable, so
		// getServiceNumber must be called on a thread that has a looper, such as the main thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};

		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					updateStatus();
				} catch (Exception e) {
					e.printStackTrace();
					USMakeLog.e(TAG, e.toString());
				}
			}
		};

		// The first attempt runs at once on the handler's thread.
		handler.postDelayed(runnable, 0);
	}
	
	// 发送请求
	static void updateStatus() {
		// TOT-count is the attempt index, 0 on the first try.
		USMakeLog.d(TAG, "Get Service Number: make request at time " + (TOT-count));
		
		if (!USHttpReq.isNetworkConnected(mContext)) {
			USMakeLog.e(TAG, "Get Service Number: network error");
			// Having no network still uses up an attempt. With TOT 3, the checks run at 0, 1 and 2
			// seconds, and after the third the fetch stops without retrying.
			if (--count > 0)
				handler.postDelayed(runnable, interval);
			return;
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The count is decremented before the request, so the catch block sees the
					// remaining budget. With TOT 3, a failure retries after the first and second
					// attempts and stops after the third.
					--count;
					
					ret = USHttpReq.doRequest(USUrlEnvSet.URL_GET_SER_NUMBER, msgParams);
					
					USMakeLog.d(TAG, "get result: " + ret);
					JSONObject jsonObject = new JSONObject(ret);
					
					// The reply must carry "qq" and "type". If "type" is missing, serviceNumber
					// has already been updated but isMKQQ keeps its old value, and the retry path
					// runs.
					serviceNumber = jsonObject.get("qq").toString().trim();
					String type = jsonObject.get("type").toString().trim();
					if(type.equals("0")) {
						isMKQQ = false;
					}else {
						isMKQQ = true;
					}
				} catch (Exception e) {
					USMakeLog.e(TAG, e.toString());
					
					if (count > 0) {
						USMakeLog.d(TAG, "Get Service Number: previous request fail, retry at time " + (TOT-count));
						// The retry is posted back to the handler, which runs updateStatus again
						// on its own thread.
						handler.postDelayed(runnable, interval);
					}
					
				}
			}
		}).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		USMakeLog.d(TAG, "start");
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		// The layout and view ids are looked up by name at runtime through USResUtil.
		setContentView(USResUtil.getLayoutId(this, "alvelia_confirm_view"));

		btnConfirm = findViewById(USResUtil.getId(this,"alvelia_dialog_confirm"));
		btnConfirm.setOnClickListener(this);
		btnCancel = findViewById(USResUtil.getId(this,"alvelia_dialog_cancel"));
		btnCancel.setOnClickListener(this);
		textNumber = findViewById(USResUtil.getId(this,"alvelia_chat_number"));
		// Shows the number stored when the activity is created; it is not refreshed if the fetch
		// finishes later.
		textNumber.setText(serviceNumber);
		textNumber.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Tapping confirm or the number opens the chat. Any click, including cancel, then closes
		// the activity.
		if (v.getId() == USResUtil.getId(this, "alvelia_dialog_confirm")
				|| v.getId() == USResUtil.getId(this, "alvelia_chat_number")) {
			startQQDialog(serviceNumber, isMKQQ);
		}
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		USMakeLog.d(TAG, "closed");
	}
}
