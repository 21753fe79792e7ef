/*
 * Resolves resource ids by type and name at runtime in the calling context's package, so callers
 * can find layouts, views, drawables, animations and more from names alone. Each lookup returns 0
 * when no resource of that type and name exists.
 */
package com.alvelia.sdk.utils;

import android.content.Context;

public class USResUtil {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
	
	/**
	 * USWebview uses this both to find its buttons and to tell them apart in onClick.
	 */
	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
	
	public static int getDimenId(Context context, String name) {
		return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
	}
	
	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
	
	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}
}
