package com.obteria.sdk.tools;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
