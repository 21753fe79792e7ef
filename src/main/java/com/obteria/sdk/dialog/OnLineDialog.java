/*
 * Shows a blocking dialog with a message supplied by the caller and forces an account switch. Back
 * and outside touches cannot cancel it, so its single button is the exit: that button cancels the
 * dialog and calls logout on the Wan3456 instance. Call showDialog so that msg is set before
 * initUI puts it into the text view.
 */
package com.obteria.sdk.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;

public class OnLineDialog extends BaseDialog implements View.OnClickListener{

    private SharedPreferences sharedPreferences;
    private String msg;

    public OnLineDialog(Context context) {
        super(context);
        // mContext is the field inherited from BaseDialog, which showDialog passes to initUI.
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Landscape takes half the width and 5/7 of the height. Portrait takes 7/8 by 1/3, so a
        // 1080x1920 screen gives 945x640.
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 1/2,
                    ScreenUtils.getScreenHeight()*5/7);
        }else {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 7/8,
                    ScreenUtils.getScreenHeight()*1/3);
        }
        sharedPreferences = context.getSharedPreferences("yssdk_info",Context.MODE_PRIVATE);
    }

    public void showDialog(String msg) {
        this.msg = msg;
        initUI(mContext);
    }

    @Override
    public void initUI(Context context) {
        setContentView(Helper.getLayoutId(context, "wan3456_view_online_notice"));
        ImageView logo = (ImageView) findViewById(Helper.getResId(mContext, "wan3456_online_notice_logoview"));
        TextView text = (TextView) findViewById(Helper.getResId(mContext, "wan3456_online_notice_logotext"));
        if(Wan3456.getInstance().getIsHide()){
            logo.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }

        TextView tips = (TextView) findViewById(Helper.getResId(mContext, "wan3456_notice_online_text"));
        tips.setText(msg);
        Button quit = (Button) findViewById(Helper.getResId(context, "wan3456_notice_online_quit"));
        quit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        //切换账号
        if (v.getId() == Helper.getResId(mContext, "wan3456_notice_online_quit")) {
            // Closes the dialog first, then logs out through the SDK using the dialog's context.
            cancel();
            // 切换帐号
            Wan3456.getInstance().logout(mContext);
        }
    }
}
