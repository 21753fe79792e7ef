/*
 * Stand-in for the Baidu OCPC action SDK's payload helper (com.baidu.mobads.action.TrackUtils):
 * the device info and the event's actions as JSON; "encrypt" is Base64 of the JSON text (the SDK's
 * cipher and key are not here) and the sign is the MD5 hex of that data. The stand-in server checks
 * the sign with the same method.
 */
package com.baidu.mobads.action;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class TrackUtils {
    public static JSONObject getInfo() throws JSONException {
        return new JSONObject().put("os", "android").put("os_version", Build.VERSION.RELEASE)
                .put("model", Build.MODEL);
    }

    public static JSONObject getActions(TrackEvent event) throws JSONException {
        return new JSONObject().put("payload", event.getPayload()).putOpt("extra", event.getExtra());
    }

    public static String encrypt(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static String sign(String data) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
