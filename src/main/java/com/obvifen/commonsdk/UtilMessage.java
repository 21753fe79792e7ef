/*
 * Keeps caller-set identifiers and a device-info map in public static fields, shared by all code
 * in the process.
 */
package com.obvifen.commonsdk;

import java.util.HashMap;
import java.util.Map;

public class UtilMessage {
	public static String Gameid = "";
	public static String Ditchid = "";
	public static String Uid = "";

	private static String sdkversion = "1.0.0";

	/**
	 * Same as assigning the public Uid field directly; nothing is validated.
	 */
	public static void updateUid(String id){
		Uid = id;
	}

	public static String ToCommVersion() {
		return sdkversion;
	}

	public static Map<String , String> DeviceInfo = new HashMap<String, String>();
}
