package com.alvelia.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class USFileUtil {
	// 把选择文件返回的Uri转成本地文件路径，取不到时返回null
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} catch (Exception e) {
				USMakeLog.e("USFileUtil", e.toString());
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return null;
	}
}
