/*
 * Stand-in for the Baidu OCPC action SDK's JSON helper (com.baidu.mobads.action.device.JsonUtils):
 * indents JSON for the debug log, other text is left as it is.
 */
package com.baidu.mobads.action.device;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String format(String json) {
        try {
            return new JSONObject(json).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
