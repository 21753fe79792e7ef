/*
 * Uploads a log file together with device and app details. putException collects channel id, game
 * version, model, network type, OS version and SDK version into a TreeMap. It copies them into a
 * JSON object in key order and signs that JSON. The same map is then sent as form fields, with the
 * file under the name log.
 */
package com.obteria.sdk.present;

import android.content.Context;
import android.os.Build;

import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.tools.ApkInfo;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ApiHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class ExceptionPresent implements ApiHttpUtils.HttpSingleListener {
	private Context mContext;

	public ExceptionPresent(Context context) {
		this.mContext = context;
	}

	public void putException(String filepath) {
		MyJSONObject json = new MyJSONObject();
		// A TreeMap keeps keys sorted, so the JSON that gets signed lists them in the same order
		// on every call.
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("channel_ad_id", String.valueOf(Helper.getChannelId(mContext)));
		map.put("game_version", ApkInfo.getGameVersion(mContext));
		map.put("model", Build.MODEL);
		map.put("net_type", Helper.getNetWorkType(mContext));
		map.put("os_version", Build.VERSION.RELEASE);
		map.put("sdk_version", "4.5.5");
		for (Map.Entry<String, String> str : map.entrySet()) {
			try {
				// A failing put is printed and skipped; the remaining fields are still added.
				json.put(str.getKey(), str.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The sign covers the JSON built from the map, while the map itself is what goes out as
		// form fields.
		String sign = SignTool.getSign(mContext, json.toString());

		File file = new File(filepath);
		Map<String, File> fileMap = new HashMap<String, File>();
		fileMap.put("log", file);

		ApiHttpUtils.getInstance().uploadFile(
				("https://game-api.example/v3/log/upload?sign=" + sign), map, fileMap);
	}

	@Override
	public void onFailed(int code) {

	}

	@Override
	public void onSuccess(String result) {

	}

}
