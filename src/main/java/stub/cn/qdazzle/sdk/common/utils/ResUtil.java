/*
 * Forwards each resource-type lookup by name to the static method of the same name in
 * cn.qdazzle.sdk.common.utils.ResUtil, passing the same Context and name and returning its int id
 * unchanged.
 */
package stub.cn.qdazzle.sdk.common.utils;

import android.content.Context;

/**
 * 动态获取资源文件Id的工具类
 */

public class ResUtil {
    /**
     * The id comes straight from the delegate, so this class adds no caching, checks or fallback
     * of its own for any resource kind.
     */
    public static int getLayoutId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getLayoutId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getStringId(context, name);

    }

    public static int getDrawableId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getDrawableId(context, name);

    }

    public static int getStyleId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getStyleId(context, name);

    }

    public static int getId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getId(context, name);

    }

    public static int getDimenId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getDimenId(context, name);

    }

    public static int getColorId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getColorId(context, name);

    }

    public static int getAnimId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getAnimId(context, name);

    }

    /**
     * Attribute ids are looked up the same way as the other resource kinds, through the delegate's
     * getAttrId.
     */
    public static int getAttrId(Context context, String name) {
        return cn.qdazzle.sdk.common.utils.ResUtil.getAttrId(context, name);

    }

}
