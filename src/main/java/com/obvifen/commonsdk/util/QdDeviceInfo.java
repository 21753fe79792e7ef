/*
 * Gathers device and network identifiers through a process-wide singleton. The singleton must
 * first be created with getInstance(Context); getInstance() throws a NullPointerException if
 * called before that. getDeviceInfo calls the individual getters and packs their results into a
 * string map. Many getters put "default" in place of a missing or empty value. The generated
 * client id is cached in a private preferences file through readPreferences and writePreferences,
 * so later calls reuse it instead of computing it again. Network, Wi-Fi, telephony and display
 * data come from system services looked up on the stored application context.
 */
package com.obvifen.commonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QdDeviceInfo {
	private static final String TAG = QdDeviceInfo.class.getName();
	/**
	 * Set once by getInstance(Context) and never cleared; it stays null until then.
	 */
	private static QdDeviceInfo instance = null;
	private Context mContext = null;

	private QdDeviceInfo(Context context) {
		// Keeps the application context rather than the caller's, so the long-lived singleton does
		// not hold on to an activity or service context that was passed in.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Returns the instance made by getInstance(Context); calling this first logs an error and
	 * throws NullPointerException.
	 */
	public static QdDeviceInfo getInstance() {
		if (instance == null) {
			Log.e(TAG, "QdDeviceInfo has not been initialized!");
			throw new NullPointerException();
		}
		return instance;
	}

	/**
	 * 初始化实例对象
	 */
	public static QdDeviceInfo getInstance(Context context) {
		// A second initialisation keeps the first instance and ignores the new context, only
		// logging an error.
		if (instance != null) {
			Log.e(TAG, "QdDeviceInfo has been initialized!");
		} else {
			instance = new QdDeviceInfo(context);
		}
		return instance;
	}

	/**
	 * Builds a fresh map with seven keys on each call; the client_uuid entry can write to
	 * preferences and depends on READ_PHONE_STATE, and mac_addr may fall back to interface
	 * enumeration.
	 */
	public Map<String, String> getDeviceInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device_type", getDevType());// 设备型号
		params.put("system_version", getSystemVersion());// 系统版本
		params.put("network_type", getNetworkType());// 网络类型
		params.put("imei", getIMEI());// imei
		params.put("serialnumber", getSerialNumber());// serialnumber
		params.put("client_uuid", getDeviceId()); // 设备唯一ID，用于区别设备
 		params.put("mac_addr", getLocalMacAddress());// mac地址
		return params;
	}

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		Log.e("TESTMAC", "mac:" + info.getMacAddress());
		// Accepts the Wi-Fi MAC only when it is non-empty and none of the listed placeholder
		// strings; otherwise it falls back to getMACAddress, and to "default" when that gives null
		// or empty.
		if (info.getMacAddress() != null && !info.getMacAddress().equals("")
				&& !info.getMacAddress().equals("02:00:00:00:00:00")
				&& !info.getMacAddress().equals("00:00:00:00:00:00") && !info.getMacAddress().equals(":::::")) {
			return info.getMacAddress();
		} else if (getMACAddress() != null && !getMACAddress().equals("")) {
			return getMACAddress();
		} else {
			return "default";
		}

	}

	/**
	 * Returns the hardware address of the first network interface that reports a non-empty one, as
	 * uppercase hex pairs joined by colons, e.g. bytes 0x0A, 0x1B, 0xFF give "0A:1B:FF".
	 */
	public static String getMACAddress() {
		String strMacAddr = "default";
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					continue;
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					res1.append(String.format("%02X:", b));
				}
				// Drops the trailing colon left by the loop; an empty byte array leaves the
				// builder empty and produces "".
				if (res1.length() > 0)
					res1.deleteCharAt(res1.length() - 1);
				strMacAddr = res1.toString();
				Log.e("getMACAddress", strMacAddr);
				if (!strMacAddr.equals("")) {
					return strMacAddr;
				}
			}
			// If no interface qualifies, returns the last value assigned: "" when the final
			// interface had an empty address, or "default" when none had one. An exception during
			// enumeration likewise returns the current value.
			return strMacAddr;
		} catch (Exception e) {
		}
		return strMacAddr;
	}

	public static String getSystemVersion() {
		// 系统版本
		if (Build.VERSION.RELEASE == null || Build.VERSION.RELEASE.equals("")) {
			return "default";
		} else {
			return Build.VERSION.RELEASE;
		}
	}

	public static String getDevType() {
		// 设备型号
		if (Build.MODEL == null || Build.MODEL.equals("")) {
			return "default";
		} else {
			return Build.MODEL;
		}
	}

	// google play默认禁止申请IMEI权限
	public String getIMEI() {
		return "default-geogle do not allow";
	}

	public static String getSerialNumber() {
		String serialnumber = null;
		try {
			// Reads the ro.serialno property through reflection on SystemProperties.get(key,
			// fallback), passing "unknown" as the fallback; "default" is returned only when
			// reflection fails and leaves the value null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// The receiver argument is ignored for a static method, so passing the Class object
			// works.
			serialnumber = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		if (serialnumber == null) {
			return "default";
		} else {
			return serialnumber;
		}
	}

	/*
	 * 读取xml配置文件
	 */
	public static String readPreferences(Context context, String key) {
		SharedPreferences preferences = context.getApplicationContext()
				.getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	/*
	 * 写入xml配置文件
	 */
	public static void writePreferences(Context context, String key, String value) {
		SharedPreferences preferences = context.getApplicationContext()
				.getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so an id stored by getDeviceId is on disk before that
		// method returns.
		editor.commit();
	}

	public String getDeviceId() {
		// A non-empty cached id is returned directly, without rechecking permission; only a
		// computed UUID or "default" is cached, so "PermissionDenied" and "ErrorCatched" results
		// are retried on the next call.
		String temp = QdDeviceInfo.readPreferences(mContext, "deviceid");
		if (temp == null || temp.equals("")) {
			Log.e("Permissions", "oss read deviceid but get a null value");
			int permissionResult = PackageManager.PERMISSION_GRANTED;
			// Runtime permission checks exist only from API 23; below that the permission counts
			// as granted and the identifiers are read directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				permissionResult = mContext.checkSelfPermission("android.permission.READ_PHONE_STATE");
				Log.d("Permissions", "Check READ_PHONE_STATE result: " + permissionResult);
				if (permissionResult != PackageManager.PERMISSION_GRANTED) {
					Log.e("Permissions", "READ_PHONE_STATE is negative, oss will return with \"PermissionDenied\"");
					return "PermissionDenied";
				}
			}
			if (permissionResult == PackageManager.PERMISSION_GRANTED) {
				try {
					TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

					String tmDevice, tmSerial, amAndroidID;
					// Concatenating with "" turns a null result into the text "null", so hashCode
					// is never called on null; e.g. a missing SIM serial contributes the hash of
					// "null".
					tmDevice = "" + tm.getDeviceId();
					tmSerial = "" + tm.getSimSerialNumber();
					amAndroidID = ""
							+ android.provider.Settings.Secure.getString(mContext.getContentResolver(),
									android.provider.Settings.Secure.ANDROID_ID);
					// The Android ID hash fills the high 64 bits; the device id hash shifted left
					// by 32, ORed with the SIM serial hash, fills the low 64 bits, and toString
					// gives the hyphenated 36-character form.
					UUID deviceUuid = new UUID(amAndroidID.hashCode(),
							((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
					String deviceId = deviceUuid.toString();
					if (deviceId == null || deviceId.equals("")) {
						writePreferences(mContext, "deviceid", "default");
						return "default";
					}
					writePreferences(mContext, "deviceid", deviceId);
					return deviceId;
				} catch (Exception e) {
					Log.e("Permissions", "get deviceid error");
					return "ErrorCatched";
				}
			}
		} else {
			Log.d("Permissions", "oss get deviceid : " + temp);
			return temp;
		}
		return "PermissionDenied";
	}

	/**
	 * Maps the active connection to "wifi", "2g", "3g", "4g" or the mobile subtype name. Returns
	 * "default" when there is no active network or when it is neither Wi-Fi nor mobile.
	 */
	public String getNetworkType() {
		// 联网方式
		String ret = "default";
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		if (netInfo == null) {
			return ret;
		}
		// 判断WIFI
		if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			// WiFi
			ret = "wifi";
		} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// 注意一样可以取得网络类型
			int subType = netInfo.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE
					|| subType == TelephonyManager.NETWORK_TYPE_1xRTT
					|| subType == TelephonyManager.NETWORK_TYPE_CDMA
					|| subType == TelephonyManager.NETWORK_TYPE_IDEN) {
				// 2G
				ret = "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_HSPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_HSUPA
					|| subType == TelephonyManager.NETWORK_TYPE_EHRPD
					|| subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
				// 3G
				ret = "3g";

			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				ret = "4g";
			} else {
				// Unlisted mobile subtypes are classified by name: TD-SCDMA, WCDMA and CDMA2000
				// count as 3g, ignoring case, and any other non-empty name is returned as is.
				if (netInfo.getSubtypeName().equalsIgnoreCase("TD-SCDMA")
						|| netInfo.getSubtypeName().equalsIgnoreCase("WCDMA")
						|| netInfo.getSubtypeName().equalsIgnoreCase("CDMA2000")) {
					ret = "3g";
				} else {
					String subName = netInfo.getSubtypeName();
					if (!subName.equals("") && subName != null) {
						ret = subName;
					} else {
						ret = "default";
					}
				}
			}
		} else {
			ret = "default";
		}
		return ret;
	}

	/**
	 * Uses PackageManager.checkPermission on this package, which works on every API level, unlike
	 * the checkSelfPermission call in getDeviceId.
	 */
	public boolean checkPermissions(String permission) {
		PackageManager localPackageManager = mContext.getPackageManager();
		return localPackageManager.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public String getOperatorName() {
		String str = "default";
		if (checkPermissions("android.permission.READ_PHONE_STATE")) {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperatorName();
			// "default" is returned when the permission is missing or the operator name is null or
			// empty.
			if (operator != null) {
				if (operator.equals("")) {
					return str;
				}
				return operator;
			}
		}
		return str;
	}

	public String getPhoneResolution() {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		// Formats the size as width*height in pixels, e.g. 1080 by 1920 gives "1080*1920".
		return metric.widthPixels + "*" + metric.heightPixels;
	}

	public String getAndroidId() {
		String androidId = android.provider.Settings.Secure.getString(mContext.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return "default";
		} else {
			return androidId;
		}
	}

	public String getTel() {
		if (checkPermissions("android.permission.READ_PHONE_STATE")) {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns TelephonyManager's value unchanged, even when it is null or empty; "default"
			// is used only when the permission is missing.
			return tm.getLine1Number();
		}
		return "default";
	}

	public static String getDevTypeEx() {
		String mModel, mManufacturer, mBrand;
		if (Build.MODEL == null && Build.MODEL.equals("")) {
			mModel = "default";
		} else {
			mModel = Build.MODEL;
		}
		if (Build.MANUFACTURER == null && Build.MANUFACTURER.equals("")) {
			mManufacturer = "default";
		} else {
			mManufacturer = Build.MANUFACTURER;
		}
		if (Build.BRAND == null && Build.BRAND.equals("")) {
			mBrand = "default";
		} else {
			mBrand = Build.BRAND;
		}
		// Joins model, manufacturer and brand with "|", e.g. "ModelX|MakerY|BrandZ".
		return mModel + "|" + mManufacturer + "|" + mBrand;
	}

}
