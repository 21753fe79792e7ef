package com.alvelia.sdk.utils;

import android.content.Context;

public class USResUtil {
	public static int getLayoutId(Context mContext, String name) {
		int layoutId;
		String package_name = mContext.getPackageName();
		layoutId = mContext.getResources().getIdentifier(name, "layout", package_name);
		return layoutId;
	}

	public static int getStringId(Context mContext, String name) {
		int stringId;
		String package_name = mContext.getPackageName();
		stringId = mContext.getResources().getIdentifier(name, "string", package_name);
		return stringId;
	}

	public static int getDrawableId(Context mContext, String name) {
		int drawableId;
		String package_name = mContext.getPackageName();
		drawableId = mContext.getResources().getIdentifier(name, "drawable", package_name);
		return drawableId;
	}

	public static int getStyleId(Context mContext, String name) {
		int styleId;
		String package_name = mContext.getPackageName();
		styleId = mContext.getResources().getIdentifier(name, "style", package_name);
		return styleId;
	}
	
	public static int getId(Context mContext, String name) {
		int id;
		String package_name = mContext.getPackageName();
		id = mContext.getResources().getIdentifier(name, "id", package_name);
		return id;
	}
	
	public static int getDimenId(Context mContext, String name) {
		int id;
		String package_name = mContext.getPackageName();
		id = mContext.getResources().getIdentifier(name, "dimen", package_name);
		return id;
	}
	
	public static int getColorId(Context mContext, String name) {
		int id;
		String package_name = mContext.getPackageName();
		id = mContext.getResources().getIdentifier(name, "color", package_name);
		return id;
	}
	
	public static int getAnimId(Context mContext, String name) {
		int id;
		String package_name = mContext.getPackageName();
		id = mContext.getResources().getIdentifier(name, "anim", package_name);
		return id;
	}
}
