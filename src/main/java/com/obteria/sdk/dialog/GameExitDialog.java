/*
 * Exit confirmation built on Dialog directly, so nothing is shown until showDialog sets up the
 * window, content and listeners. Every outcome goes to the exit listener. The exit button reports
 * code 10 with "exit game". Continue, gift, recommend and cancel report code 11 with "continue
 * game".
 */
package com.obteria.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

public class GameExitDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public GameExitDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void showDialog() {

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before any content is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        show();
        // The back key cancels the dialog, which fires the OnCancelListener below and reports 11.
        setCancelable(true);
        // Portrait uses five sixths of the screen width (1080 gives 900); any other orientation
        // uses seven fifteenths (1920 gives 896).
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.PORTRAIT) {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 7 / 15, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
        setContentView(Helper.getLayoutId(mContext, "wan3456_dialog_exit"));
        ImageView logoImage = (ImageView) findViewById(Helper.getResId(mContext, "wan3456_gameexit_logo"));
        // When getIsHide is true, the logo is hidden with no replacement.
        if (Wan3456.getInstance().getIsHide()) {
            logoImage.setVisibility(View.GONE);
        }
        Button btn_exit = (Button) findViewById(Helper.getResId(mContext, "wan3456_exit_exit"));
        Button btn_continue = (Button) findViewById(Helper.getResId(mContext, "wan3456_exit_continue"));
        RelativeLayout recommendBtn = (RelativeLayout) findViewById(Helper.getResId(mContext, "wan3456_exit_recommand"));
        RelativeLayout giftBtn = (RelativeLayout) findViewById(Helper.getResId(mContext, "wan3456_exit_gift"));
        giftBtn.setClickable(true);
        recommendBtn.setClickable(true);
        // Only a cancel reaches this listener; the dismiss() in onClick does not, so each button
        // reports once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Wan3456.getInstance().getExitCallBackListener().callback(11, "continue game");
            }
        });
        giftBtn.setOnClickListener(this);
        recommendBtn.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes first, then reports according to the clicked id.
        dismiss();
        if (v.getId() ==
                Helper.getResId(mContext, "wan3456_exit_gift")) {
            // Without user data the gift page is not opened, but 11 is still reported.
            if (Wan3456.getInstance().getUserData() == null) {
                ToastTool.showToast(mContext, "请先登录帐号！", 2500);
                Wan3456.getInstance().getExitCallBackListener().callback(11, "continue game");
            } else {
                InfoActivity.show(mContext, 3);
                Wan3456.getInstance().getExitCallBackListener().callback(11, "continue game");

            }

        } else if (v.getId() ==
                Helper.getResId(mContext, "wan3456_exit_recommand")) {
            InfoActivity.show(mContext, 6);
            Wan3456.getInstance().getExitCallBackListener().callback(11, "continue game");
        } else if (v.getId() ==
                Helper.getResId(mContext, "wan3456_exit_exit")) {
            // mContext must be an Activity, or this cast throws ClassCastException; the SDK is
            // paused and the float closed before 10 is reported.
            Wan3456.getInstance().onPause((Activity) mContext);
            Wan3456.getInstance().closeFloatView();
            Wan3456.getInstance().getExitCallBackListener().callback(10, "exit game");
        } else if (v.getId() ==
                Helper.getResId(mContext, "wan3456_exit_continue")) {
            //继续游戏
            Wan3456.getInstance().getExitCallBackListener().callback(11, "continue game");
        }
    }
}
