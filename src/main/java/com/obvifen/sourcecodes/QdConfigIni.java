/*
 * Builds a static two-level map from section name to string settings: initParams fills it and
 * getParams hands it out. Callers must run initParams first, or the map is empty; a repeat call
 * replaces each section with a new inner map.
 */
package com.obvifen.sourcecodes;

import java.util.HashMap;

public class QdConfigIni {
	private static final String TAG = QdConfigIni.class.getName();

    /**
     * Outer keys name sections; every inner value is text, flags included.
     */
    public static final HashMap<String, HashMap<String,String>> paramsMap = new HashMap<String,HashMap<String,String>>();
    
    /**
     * Returns the live shared map, so caller edits are seen by every reader.
     */
    public static HashMap<String, HashMap<String, String>> getParams(){
    	return paramsMap;
    }
    
    public static void initParams(){
    	HashMap<String,String> value;
    	// CPInfos
    	value = new HashMap<String,String>();
    	// Registering before filling works because the map holds this same inner object, so the
    	// later puts land in it.
    	paramsMap.put("qdCommonSdkPlatInfo", value);
        value.put("YS_ClientId","YOUR_CLIENT_ID");
        value.put("YS_ClientKey","YOUR_CLIENT_KEY");
    	
        // commonenvirment
    	value = new HashMap<String,String>();
    	paramsMap.put("qdCommonSdkServerApi", value);
    	value.put("commonenvirment", "obvifen_release_envirment");
  	
        // DitchInfo
    	value = new HashMap<String,String>();
    	paramsMap.put("qdCommonSdkDitchInfo", value);
    	value.put("platform","J25_90687_ys");
    	value.put("ditchName","13332");
    	value.put("ditchId","13332");
  	
        // SdkInfo
    	value = new HashMap<String,String>();
    	paramsMap.put("qdCommonSdkInfo", value);
    	value.put("sdkProvider","lorvalio");
    	value.put("version","V2.0.0_SVIP");

    	// Setting
    	value = new HashMap<String,String>();
    	paramsMap.put("qdCommonSdkSetting", value);
    	// Stored as the strings "true" or "false"; readers must parse them.
    	value.put("forceValidateLoginInfo","true");//强制要求验证登录信息
    	value.put("forceUseCommonPayNo","true");//强制支付到公共订单号
    	value.put("forceUseSDKUID", "false");//强制使用SDK的uid覆盖CP的UID
    }
}
