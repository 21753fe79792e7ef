/*
 * Base for the popups: the constructor gives the window a transparent background and no title,
 * shows it at once, then sizes it by the saved screen orientation and stops an outside tap from
 * closing it; subclasses build their content in initUI.
 */
package com.obteria.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;

public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        show();
        // Landscape uses two thirds of the screen width (1920 gives 1280); any other orientation
        // uses seven eighths (1080 gives 945). Height wraps content.
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 4 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 7 / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
    }

    public void initUI(Context ctx) {

    }
}
