/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * its by-name resource lookups, done for real in the app's package.
 */
package cn.qdazzle.sdk.common.utils;

import android.content.Context;

public class ResUtil {
    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getDimenId(Context context, String name) {
        return getResId(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return getResId(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getResId(context, name, "anim");
    }

    public static int getAttrId(Context context, String name) {
        return getResId(context, name, "attr");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
