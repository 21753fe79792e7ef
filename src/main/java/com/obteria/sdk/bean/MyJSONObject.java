package com.obteria.sdk.bean;

import org.json.JSONObject;

public class MyJSONObject extends JSONObject {
}
