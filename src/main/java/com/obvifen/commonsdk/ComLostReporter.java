/*
 * Sends step reports for a game client to a remote collector over HTTP POST. A single instance is
 * made by Getinstance(Activity), which fills the shared static parameter maps once from
 * UtilMessage identifiers and device data; the no-argument Getinstance then returns it or throws.
 * doLostReport maps a step code to a client report, an account report or both, and each report is
 * posted on its own new thread through QdHttpRequest.doRequest with a retry base of three, storing
 * the latest response text in Mesage.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.obvifen.commonsdk.util.QdDeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class ComLostReporter {
	static String TAG = ComLostReporter.class.getName();

	/**
	 * Step codes accepted by doLostReport; any code outside 100 to 108 is ignored there.
	 */
	public static final int INIT_GAME = 100;
	public static final int INIT_LOGIN = 101;
	public static final int LOAD_RESOURCE = 102; // 加载资源
	public static final int OPEN_SDK = 103;
	public static final int SDK_LOGIN = 104;
	public static final int LOGIN_GAME = 105; // 登录游戏
	public static final int SELECT_SERVER = 106; // 选服
	public static final int CREATE_ROLE = 107; // 创建角色
	public static final int ENTER_GAME = 108; // 进入游戏

	/**
	 * Set only by Getinstance(Activity).
	 */
	private static ComLostReporter instance = null;

	private Context mContext = null;
	/**
	 * Holds the response text from whichever report thread wrote it last; it starts empty.
	 */
	public static String Mesage = "";
	public static String BaseUrl = "https://sdk.common.q-dazzle.com";
	
	/**
	 * Static request bodies shared by every report thread: clientParams holds game and device
	 * fields, and accParams is a copy of them plus uid. Both are filled once in the constructor
	 * and only read afterwards in this class.
	 */
	static Map<String, String> clientParams = new HashMap<String, String>();
	static Map<String, String> accParams = new HashMap<String, String>();

	/**
	 * False when either identifier was empty at construction; every later doLostReport call then
	 * shows a toast and sends nothing.
	 */
	private static boolean canSend = true;

	private ComLostReporter(Context c)
	{
		// Keeps the application context, so the singleton does not hold on to the Activity passed
		// in.
		mContext = c.getApplicationContext();
		// Returns before any put, so with an empty id both maps stay empty and canSend blocks
		// every report.
		if ("".equals(UtilMessage.Gameid) || "".equals(UtilMessage.Ditchid)) {
			canSend = false;
			return;
		}

		// Gives the device helper a context before its getters are read below.
		QdDeviceInfo.getInstance(mContext);

		clientParams.put("game_id", UtilMessage.Gameid);
		clientParams.put("ditch_id", UtilMessage.Ditchid);
		clientParams.put("sdk_version", UtilMessage.ToCommVersion());
		
		clientParams.put("device_type", QdDeviceInfo.getDevType());
		clientParams.put("imei", QdDeviceInfo.getInstance().getIMEI());
		clientParams.put("system_version", QdDeviceInfo.getSystemVersion());

		// 地址
		clientParams.put("mac_addr", QdDeviceInfo.getMACAddress());
		clientParams.put("client_uuid", QdDeviceInfo.getInstance().getDeviceId());
		
		// accParams is built from clientParams, so this must follow every clientParams put; uid is
		// read here and refreshed again on each account request.
		accParams.putAll(clientParams);
		accParams.put("uid", UtilMessage.Uid);
	}

	/**
	 * Returns the instance made by Getinstance(Activity); calling this first logs an error and
	 * throws NullPointerException.
	 */
	public static ComLostReporter Getinstance(){
		if (instance == null) {
			Log.e(TAG, "StaticMessageTo has not been initialized!");
			throw new NullPointerException();
		}
		return instance;
	}

	/**
	 * Creates the singleton on the first call only. If an id was empty, that call shows a long
	 * toast and returns null, but instance is already stored, so later calls return it and its
	 * reports are then refused by canSend.
	 */
	public static ComLostReporter Getinstance(Activity act) {
		if (instance == null) {
			instance = new ComLostReporter(act);
			if (canSend == false) {
				Toast.makeText(act, "Appid Or Ditchid Is NUll", Toast.LENGTH_LONG).show();
				return null;
			}
			QdDeviceInfo.getInstance(act);
		}
		return instance;
	}

	public void doLostReport(int code){
		if (instance == null) {
			Log.e(TAG, "Please call ComLostReport.init before doLostReport!");
			throw new NullPointerException();
		}
		if (canSend == false) {
			Toast.makeText(mContext, "Appid Or Ditchid Is NUll", Toast.LENGTH_SHORT).show();
			return;
		}
		// Codes 105, 107 and 108 post both kinds, 101 posts only an account report, and the other
		// listed codes only a client report. For the paired codes two threads start, so their
		// requests may finish in either order.
		switch (code) {
		case INIT_GAME:
			doClientLostReport("init_game");
			break;
		case INIT_LOGIN:
			doAccountLostReport("init_login");
			break;
		case LOAD_RESOURCE:
			doClientLostReport("load_resource");
			break;
		case OPEN_SDK:
			doClientLostReport("open_sdk");
			break;
		case SDK_LOGIN:
			doClientLostReport("sdk_login");
			break;
		case LOGIN_GAME:
			doClientLostReport("login_game");
			doAccountLostReport("login_game");
			break;
		case SELECT_SERVER:
			doClientLostReport("select_server");
			break;
		case CREATE_ROLE:
			doClientLostReport("create_role");
			doAccountLostReport("create_role");
			break;
		case ENTER_GAME:
			doClientLostReport("enter_game");
			doAccountLostReport("enter_game");
			break;
		default:
			break;
		}
	}

	/**
	 * Posts clientParams with the step as the ac query value on a new thread, so the caller
	 * returns at once; a failure after all retries is only printed.
	 */
	private void doClientLostReport(final String state){
		Log.i(TAG, "doClientLostReport =======" + state);
		new Thread(new Runnable(){
			@Override
			public void run() {
				String responce = "";
				try{
					Log.i(TAG, "doClientLostReport middle request: "+ state);
					responce = QdHttpRequest.doRequest(BaseUrl + "/collect/client_lost_rate.php?" + "ac=" + state, clientParams, 3);
					
					Log.i(TAG, "doClientLostReport Loss Report Result: "+responce);
					Mesage = "doClientLostReport Loss Report Result: "+responce;

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void doAccountLostReport(final String state){
		
		Log.i(TAG, "doAccountLostReport =======" + state);
		new Thread(new Runnable(){
			@Override
			public void run() {
				String responce = "";
				try{
                    Log.i(TAG, "doAccountLostReport middle request: "+ state);
                    // Copies accParams and overwrites uid with the current UtilMessage.Uid, so a
                    // uid set after the singleton was made is still sent while the shared map
                    // stays unchanged.
                    Map<String, String> params = new HashMap<String, String>(accParams);
                    params.put("uid", UtilMessage.Uid);
					responce = QdHttpRequest.doRequest(BaseUrl + "/collect/account_lost_rate.php?" + "ac=" + state, params, 3);
					
					Log.i(TAG, "doAccountLostReport Loss Report Result: "+responce);
					Mesage = "doAccountLostReport Loss Report Result: "+responce;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
}
