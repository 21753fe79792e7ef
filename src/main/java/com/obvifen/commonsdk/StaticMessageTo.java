package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obvifen.commonsdk.util.QdDeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class StaticMessageTo {
	static String TAG = StaticMessageTo.class.getName();

	private static StaticMessageTo instance = null;

	private Context mContext = null;
	private QdLooper mLooper = new QdLooper();

	private StaticMessageTo(Context c) {
		mContext = c.getApplicationContext();
		QdDeviceInfo.getInstance(mContext);
		mLooper.loop();
	}

	public static StaticMessageTo Getinstance() {
		if (instance == null) {
			Log.e(TAG, "StaticMessageTo has not been initialized!");
			throw new NullPointerException();
		}
		return instance;
	}

	public static StaticMessageTo Getinstance(Activity act) {
		if (instance == null) {
			instance = new StaticMessageTo(act);
		}
		return instance;
	}

	// 激活
	public void DoAdsActivateRequest() {
		doRequest("ads_activate.php", getParams());
	}

	// 登录
	public void DoLogin() {
		Map<String, String> params = getParams();
		params.put("uid", UtilMessage.Uid);
		doRequest("user_login.php", params);
	}

	// 角色事件
	public void DoComStatis(String action, String roleId, String roleName, String serverId, String serverName, String roleLevel) {
		Map<String, String> params = getParams();
		params.put("uid", UtilMessage.Uid);
		params.put("role_id", roleId);
		params.put("role_name", roleName);
		params.put("server_id", serverId);
		params.put("server_name", serverName);
		params.put("role_level", roleLevel);
		doRequest("com_statis.php?ac=" + action, params);
	}

	private Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", UtilMessage.Gameid);
		params.put("ditch_id", UtilMessage.Ditchid);
		params.put("sdk_version", UtilMessage.ToCommVersion());
		params.putAll(QdDeviceInfo.getInstance().getDeviceInfo());
		return params;
	}

	private void doRequest(final String path, final Map<String, String> params) {
		Log.i(TAG, "doRequest =======" + path);
		mLooper.appendInLoop(new Runnable() {
			@Override
			public void run() {
				try {
					String responce = QdHttpRequest.doRequest(ComLostReporter.BaseUrl + "/collect/" + path, params, 3);
					Log.i(TAG, path + " Result: " + responce);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
