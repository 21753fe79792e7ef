package com.lorriria.driverlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private final SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("modo_driver", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    /*没有保存过时返回""*/
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
