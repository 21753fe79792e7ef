package com.obteria.sdk.tools;

import android.annotation.SuppressLint;
import android.app.Application;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
