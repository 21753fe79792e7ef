package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.MyJSONObject;
import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.bean.PayFcmMoneyBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.bean.SerInfo;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.dialog.PayFcmMoneyDialog;
import com.obteria.sdk.inter.ChooseSerCallBackListener;
import com.obteria.sdk.inter.ExitCallBackListener;
import com.obteria.sdk.inter.InitCallBackListener;
import com.obteria.sdk.inter.PayCallBackListener;
import com.obteria.sdk.inter.UserCallBackListener;
import com.obteria.sdk.tools.SignTool;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obvifen.sourcecodes.QdConfigIni;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聚合SDK入口：渠道为 YS SDK（Wan3456），插件按 PLUGINS 反射加载，结果通过 ICommonCallback 回给游戏
 */
public class QCentroSDK {
	static String TAG = QCentroSDK.class.getName();

	// 插件类名
	private static final String[] PLUGINS = { "com.obvifen.plugin.Alvelia.QdPlugin" };

	private static QCentroSDK instance;

	private Activity mActivity;
	private ICommonCallback mCallback;
	private final List<IPlugin> plugins = new ArrayList<IPlugin>();
	private boolean hasInit = false;
	private int treasure = 0; // 累计充值（元）
	private PaymentInfo payInfo = new PaymentInfo(); // 游戏最近一次的支付信息

	private QCentroSDK() {
	}

	public static synchronized QCentroSDK getInstance() {
		if (instance == null) {
			instance = new QCentroSDK();
		}
		return instance;
	}

	public void initSDK(Activity activity, String appId, String appKey, ICommonCallback callback) {
		mActivity = activity;
		mCallback = callback;
		QdConfigIni.initParams();
		UtilMessage.Gameid = QdPlatInfo.getCommAppid(activity);
		UtilMessage.Ditchid = QdPlatInfo.getInstance().getDitchId();
		ComLostReporter reporter = ComLostReporter.Getinstance(activity);
		if (reporter != null) {
			reporter.doLostReport(GAME_ACTION.INIT_GAME.getCode());
		}

		BinderLayer binder = new BinderLayer();
		binder.callback = callback;
		plugins.clear();
		for (String name : PLUGINS) {
			try {
				IPlugin plugin = (IPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
				plugin.onCreate(activity, binder, new HashMap<String, String>());
				plugins.add(plugin);
			} catch (Exception e) {
				Log.e(TAG, "plugin " + name + " not loaded", e);
			}
		}

		int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? Wan3456.PORTRAIT : Wan3456.LANDSCAPE;
		Wan3456.getInstance().init(activity, orientation, new InitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				hasInit = code == 1;
				mCallback.commonCallFunc(hasInit ? 100 : 101, code, msg, null);
			}
		});
	}

	private final UserCallBackListener userListener = new UserCallBackListener() {
		@Override
		public void onLoginSuccess(int userid, int tstamp, String sign, int identifyStatus) {
			UtilMessage.updateUid(String.valueOf(userid));
			Bundle bundle = new Bundle();
			bundle.putString("uid", String.valueOf(userid));
			bundle.putString("comsdk_time", String.valueOf(tstamp));
			bundle.putString("comsdk_token", sign);
			mCallback.commonCallFunc(115, 0, "登录成功", bundle);
		}

		// 111：渠道未初始化成功；113：渠道登录失败
		@Override
		public void onLoginFailed(String msg) {
			mCallback.commonCallFunc(hasInit ? 113 : 111, 0, msg, null);
		}

		@Override
		public void onLogout() {
			UtilMessage.updateUid("");
			treasure = 0;
			mCallback.commonCallFunc(120, 0, "", null);
		}

		@Override
		public void onCertification(int identifyStatus) {
			Log.i(TAG, "onCertification " + identifyStatus);
		}
	};

	public void loginSDK() {
		for (IPlugin plugin : plugins) {
			plugin.preLogin();
		}
		Wan3456.getInstance().login(mActivity, userListener);
	}

	public void logoutSDK() {
		for (IPlugin plugin : plugins) {
			plugin.logout();
		}
		Wan3456.getInstance().logout(mActivity);
	}

	public void pay(PayData data) {
		PaymentInfo info = new PaymentInfo();
		info.setAmount(data.price);
		info.setCount(data.amount);
		info.setItemName(data.moneyName);
		info.setRatio((int) data.exchange);
		info.setGameRole(data.roleName);
		info.setServerId(toInt(data.serverId));
		info.setExtraInfo(data.extra);
		payInfo = info;
		Wan3456.getInstance().pay(mActivity, info, new PayCallBackListener() {
			@Override
			public void callback(int code, OrderInfo orderInfo) {
				Bundle bundle = new Bundle();
				if (code == 14) {
					treasure += toInt(orderInfo.getOrderAmount());
					bundle.putString("pay_msg", "支付成功");
					bundle.putString("type", "1");
				} else {
					bundle.putString("pay_msg", "支付失败");
					bundle.putString("type", "0");
				}
				mCallback.commonCallFunc(4000, code, bundle.getString("pay_msg"), bundle);
			}
		});
	}

	public void uploadUserData(UserData data) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("sid", data.serverId);
		args.put("rid", data.roleId);
		args.put("platformUserId", UtilMessage.Uid);
		args.put("roleLevel", data.roleLevel);
		args.put("roleName", data.roleName);
		args.put("vip", "0");
		for (IPlugin plugin : plugins) {
			if (data.type == GAME_ACTION.ENTER_GAME) {
				plugin.onEnterServer(args);
			} else if (data.type == GAME_ACTION.CREATE_ROLE) {
				plugin.onCreateRole(args);
			} else if (data.type == GAME_ACTION.LEVEL_UP) {
				plugin.onLevelUp(args);
			}
		}
		if (Wan3456.getInstance().getUserData() != null) {
			SerInfo serInfo = new SerInfo();
			serInfo.setRoleId(data.roleId);
			serInfo.setGameRole(data.roleName);
			serInfo.setRoleLevel(toInt(data.roleLevel));
			serInfo.setServerId(toInt(data.serverId));
			serInfo.setServerName(data.serverName);
			Wan3456.getInstance().passSerInfo(mActivity, serInfo, new ChooseSerCallBackListener() {
				@Override
				public void callback(int code) {
					Log.i(TAG, "passSerInfo " + code);
				}
			});
		}
		sendStatistics(data.type);
	}

	public void sendStatistics(GAME_ACTION action) {
		ComLostReporter.Getinstance().doLostReport(action.getCode());
	}

	// 实名状态：user_type 0 未实名，1 已实名
	public void checkAntiStatus() {
		UserBean.UserData user = Wan3456.getInstance().getUserData();
		Bundle bundle = new Bundle();
		bundle.putString("datatocp", "{\"user_type\":\"" + (user == null ? 0 : user.getIdentifyStatus()) + "\"}");
		mCallback.commonCallFunc(5001, 0, "", bundle);
	}

	public void openRealView() {
		Wan3456.getInstance().certification(mActivity);
	}

	// 渠道的充值限额提示（按游戏最近一次的支付信息，money_ask 非 1 时弹出）
	public void openPayLimit() {
		UserBean.UserData user = Wan3456.getInstance().getUserData();
		if (user == null) {
			return;
		}
		final PaymentInfo info = payInfo;
		try {
			MyJSONObject json = new MyJSONObject();
			json.put("token", user.getToken());
			json.put("money", String.valueOf(info.getAmount()));
			String sign = SignTool.getSign(mActivity, json.toString());
			ApiHttpUtils.getInstance().doPost("https://api.sdkhost.example/v3/pay/fcm/money?sign=" + sign,
					json.toString().getBytes(), new ApiHttpUtils.HttpSingleListener() {
						@Override
						public void onSuccess(String result) {
							PayFcmMoneyBean bean = GsonUtil.GsonToBean(result, PayFcmMoneyBean.class);
							if (bean != null && bean.getErrno() == 1 && bean.getData().getMoneyAsk() != 1) {
								new PayFcmMoneyDialog(mActivity, info, bean.getData()).showDialog();
							}
						}

						@Override
						public void onFailed(int errorCode) {
							Log.e(TAG, "openPayLimit failed " + errorCode);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void exitSDK() {
		Wan3456.getInstance().exitSDK(mActivity, new ExitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				if (code == 10) {
					mCallback.commonCallFunc(142, code, msg, null);
				}
			}
		});
	}

	public void exitGame() {
		for (IPlugin plugin : plugins) {
			plugin.onDestroy();
		}
		mActivity.finish();
		Process.killProcess(Process.myPid());
	}

	// 客服插件的操作（alveliaAction 等参数原样交给插件）
	public void onAlvelia(Map<String, Object> argsMap) {
		for (IPlugin plugin : plugins) {
			plugin.onAlvelia(argsMap);
		}
	}

	public String getHistoricalTreasure() {
		return String.valueOf(treasure);
	}

	public void onStart() {
		Wan3456.getInstance().onStart(mActivity);
	}

	public void onResume() {
		Wan3456.getInstance().onResume(mActivity);
	}

	public void onPause() {
		Wan3456.getInstance().onPause(mActivity);
	}

	public void onStop() {
		Wan3456.getInstance().onStop(mActivity);
	}

	public void onRestart() {
		Wan3456.getInstance().onRestart(mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Wan3456.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	public void onDestroy() {
		for (IPlugin plugin : plugins) {
			plugin.onDestroy();
		}
		Wan3456.getInstance().onDestory(mActivity);
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
