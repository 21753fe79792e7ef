/*
 * Bridges page JavaScript to native actions: a page calls ObvifenJSLinker with an action name,
 * which the table from initLinker maps to a case number, plus an optional string argument. Unknown
 * names map to 0 and answer "FAIL"; every result is a plain string. The context and log path are
 * static, so the most recently built linker sets them for all instances.
 */
package com.alvelia.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alvelia.sdk.USUrlEnvSet;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class USJSLinker {

	private static Context mContext;
	private static String filePath;
	private static String TAG = "USJSLinker";
	/**
	 * Name-to-case table; its numbers must match the switch cases below.
	 */
	private HashMap<String, Integer> jsMethods;

	public USJSLinker(Context context, String logFile) {
		initLinker(context, logFile);
	}

	public USJSLinker(Context context) {
		initLinker(context, "");
	}

	@JavascriptInterface
	public String ObvifenJSLinker() {
		return "FAIL";
	}

	private void initLinker(Context context, String logPath) {
		mContext = context;
		filePath = logPath;
		jsMethods = new HashMap<String, Integer>();
		jsMethods.put("getLogFiles", 1);
		jsMethods.put("toastMessage", 2);
		jsMethods.put("makeCall", 3);
		jsMethods.put("startDialog", 4);
		jsMethods.put("mkqqDialog", 5);
		jsMethods.put("openBrowser", 6);
	}

	@JavascriptInterface
	public String ObvifenJSLinker(String value) {
		int cases = 0;
		// Only getLogFiles works without an argument; any other known name, such as toastMessage,
		// reaches default and returns "FAIL".
		if (jsMethods.containsKey(value))
			cases = jsMethods.get(value);
		switch (cases) {
		case 1:
			return getLogFiles();
		default:
			return "FAIL";
		}
	}

	@JavascriptInterface
	public String ObvifenJSLinker(String key, String value) {
		int cases = 0;
		if (jsMethods.containsKey(key))
			cases = jsMethods.get(key);
		switch (cases) {
		case 1:
			return getLogFiles();
		case 2:
			toastMessage(value);
			break;
		case 3:
			makeCall(value);
			break;
		case 4:
			startQQDialog(value, false);
			break;
		case 5:
			startQQDialog(value, true);
			break;
		case 6:
			openBrowser(value);
			break;
		default:
			return "FAIL";
		}
		// Actions 2 to 6 report SUCCESS once started, whatever happens afterwards; action 1
		// returns the upload outcome instead.
		return "SUCCESS";
	}
	
	private void toastMessage(String value) {
		USMakeLog.d(TAG, "H5 will toast a message");
		Toast.makeText(mContext, value, Toast.LENGTH_LONG).show();
	}

	private void startQQDialog(String value, boolean isMKQQ) {
		USMakeLog.d(TAG, "H5 will start normal qq dialog");
		int hasQQ = 0;
		PackageManager pm = mContext.getPackageManager();
		// Scans installed packages for one app; its presence picks the app link or the web link,
		// and when it is missing only isMKQQ opens a web page, otherwise a toast is shown.
		List<PackageInfo> list = pm.getInstalledPackages(0);
		if (list != null)
			for (int i = 0; i < list.size(); i++)
				if (list.get(i).packageName.equals("com.tencent.mobileqq")) {
					hasQQ = 1;
					break;
				}
		if (hasQQ == 1) {
			if (isMKQQ) {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=" + value));
				mContext.startActivity(i);
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + value));
				mContext.startActivity(i);
			}
		} else {
			if (isMKQQ) {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://crm2.qq.com/page/portalpage/wpa.php?aty=1&a=0&curl=&ty=1&uin=" + value));
				mContext.startActivity(i);
			} else {
				Toast.makeText(mContext, "未安装手机QQ，无法打开会话", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void makeCall(String value) {
		USMakeLog.d(TAG, "H5 will makeCall");
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ value)));
	}

	private void openBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The new-task flag lets the start work when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private String getLogFiles() {
		USMakeLog.d(TAG,"H5 will get gameLog");
		try {
			// Compression writes filePath plus ".gzip"; a missing log throws here and ends in
			// "FAIL".
			USGZipUtil.compress(filePath);
			USMakeLog.d(TAG,"GZip logFile done");
		} catch (Exception e) {
			e.printStackTrace();
			USMakeLog.e(TAG,"error: Log file may not exist");
			return "FAIL";
		}
		String compressedFile = filePath + ".gzip";
		File logFile = new File(compressedFile);
		if (!logFile.exists()) {
			Toast.makeText(mContext, "游戏日志不存在", Toast.LENGTH_SHORT).show();
			USMakeLog.e(TAG,"error: Log File Not Found");
			return "FAIL";
		}
		FileBody compressed = new FileBody(logFile);
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("uploadfile", compressed);
		// Sends the archive as multipart part "uploadfile", e.g. /x/game.log is uploaded as
		// /x/game.log.gzip; a null reply gives "FAIL".
		return USHttpReq.doRequest(USUrlEnvSet.URL_UPLOAD_LOG, entity) == null ? "FAIL" : "SUCCESS";
	}

}
