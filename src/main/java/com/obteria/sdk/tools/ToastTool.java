package com.obteria.sdk.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
