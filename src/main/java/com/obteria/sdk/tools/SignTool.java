package com.obteria.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelia.sdk.utils.USHttpReq;

import java.security.MessageDigest;

/**
 * 接口签名：sign = md5(请求体 + clientKey)，小写十六进制；clientKey 取自 AndroidManifest 的 meta-data
 */
public class SignTool {

    public static String getSign(Context context, String body) {
        return USHttpReq.md5(body + getKey(context));
    }

    public static String getSign(Context context, String body, SharedPreferences sharedPreferences) {
        return getSign(context, body);
    }

    static String getKey(Context context) {
        String key = Tool.getMetaData(context).getString("clientKey");
        return key == null ? "" : key;
    }

    static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
