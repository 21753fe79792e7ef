/*
 * Shows a menu popup with account, close-float, area, message, gift and follow entries. A tap
 * first closes the menu, then opens an InfoActivity page, turns off the float, or handles the
 * follow entry. The gift, area and message entries carry dot markers driven by preference flags
 * equal to 1, and opening an entry writes its flag back to 0. getInstance caches one dialog per
 * context, and showFloat rebuilds the layout before each showing so the markers and the follow
 * entry match the current preferences.
 */
package com.obteria.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

public class FloatHideDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Cached dialog; getInstance compares contexts by reference and replaces the dialog when a
     * different context is passed.
     */
    private static FloatHideDialog floatDialog;
    private Context mContext;

    public static FloatHideDialog getInstance(Context context) {
        if (floatDialog == null || floatDialog.mContext != context) {
            floatDialog = new FloatHideDialog(context);
        }
        return floatDialog;
    }

    private ImageView gift_point, area_point, message_point;


    /**
     * BaseDialog's constructor already shows the dialog, so a new instance appears at once. Here
     * the window shrinks to wrap its content, gets the named animation style, and closes on an
     * outside tap.
     */
    public FloatHideDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(Helper.getResStyle(context, "dialog_animation"));
        setCanceledOnTouchOutside(true);
        initUI(context);
    }

    @Override
    public void initUI(Context ctx) {
        super.initUI(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // A fresh view is inflated on every call, so repeated calls from showFloat rebuild the
        // whole menu.
        View view_hide = inflater.inflate(Helper.getLayoutId(ctx, "wan3456_menu_layout_hide"),
                null);
        LinearLayout accountItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_account"));
        LinearLayout closeFloatItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_gone"));
        LinearLayout areaItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_area"));
        LinearLayout messageItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_message"));
        LinearLayout giftItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_gift"));
        LinearLayout followItem = (LinearLayout) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_follow"));
        accountItem.setOnClickListener(this);
        closeFloatItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        messageItem.setOnClickListener(this);
        giftItem.setOnClickListener(this);
        followItem.setOnClickListener(this);
        // Needs user data to be set, or this throws NullPointerException; a guide status of 0
        // hides the follow entry and any other value shows it.
        if (Wan3456.getInstance().getUserData().getWechatGuideStatus() == 0) {
            followItem.setVisibility(View.GONE);
        } else {
            followItem.setVisibility(View.VISIBLE);
        }

        gift_point = (ImageView) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_gift_point"));
        area_point = (ImageView) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_area_point"));
        message_point = (ImageView) view_hide.findViewById(Helper.getResId(ctx,
                "menulayout_message_point"));

        // Each marker is visible only when its flag is exactly 1.
        if (SharedPreferencesManage.getInstance().getLastGifs() == 1) {
            gift_point.setVisibility(View.VISIBLE);
        } else {
            gift_point.setVisibility(View.GONE);
        }
        if (SharedPreferencesManage.getInstance().getLastNews() == 1) {
            area_point.setVisibility(View.VISIBLE);
        } else {
            area_point.setVisibility(View.GONE);

        }

        if (SharedPreferencesManage.getInstance().getLastMessage() == 1) {
            message_point.setVisibility(View.VISIBLE);
        } else {
            message_point.setVisibility(View.GONE);
        }


        setContentView(view_hide);
    }


    public void showFloat() {
        // Does nothing when already visible; otherwise rebuilds the layout before showing.
        if (!isShowing()) {
            initUI(mContext);
            show();
        }
    }

    @Override
    public void onClick(View view) {
        // The menu closes on every tap; without init data a toast is shown and no entry runs.
        cancel();
        if (Wan3456.getInstance().getInitData() == null) {
            ToastTool.showToast(mContext, "数据异常，请重新登录", 1);
            return;
        }
        if (view.getId() == Helper.getResId(mContext, "menulayout_account")) {
            openAccount();
        } else if (view.getId() == Helper.getResId(mContext, "menulayout_gone")) {
            doCloseFloat();
        } else if (view.getId() == Helper.getResId(mContext, "menulayout_area")) {
            openArea();
        } else if (view.getId() == Helper.getResId(mContext, "menulayout_message")) {
            openMessageCenter();
        } else if (view.getId() == Helper.getResId(mContext, "menulayout_gift")) {
            openGiftCenter();
        } else if (view.getId() == Helper.getResId(mContext, "menulayout_follow")) {
            openCustody();
        }
    }


    private void openAccount() {
        InfoActivity.show(mContext, InfoActivity.ACCOUNT);
    }

    private void openArea() {
        // Clearing the flag after opening hides the area marker on the next rebuild;
        // openGiftCenter and openMessageCenter do the same for their own flags.
        InfoActivity.show(mContext, 4);
        SharedPreferencesManage.getInstance().setLastNews(0);
    }

    private void openGiftCenter() {
        InfoActivity.show(mContext, 3);
        SharedPreferencesManage.getInstance().setLastGifs(0);
    }

    protected void openMessageCenter() {
        InfoActivity.show(mContext, 10);
        SharedPreferencesManage.getInstance().setLastMessage(0);
    }

    protected void doCloseFloat() {
        // Turns shake on and shows a long, centered custom toast telling the user to shake the
        // phone to reopen the float. It then hides the menu and closes the float view.
        Wan3456.getInstance().setShake(true);
        View toastRoot = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext,
                "wan3456_toast_view"), null);

        // Creates the Toast
        Toast toast = new Toast(mContext);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView bar_tv_message =
                (TextView) toastRoot.findViewById(Helper.getResId(mContext, "wan3456_toast_mes"));
        bar_tv_message.setText(
                "摇一摇手机，开启悬浮窗！");
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        hide();

        Wan3456.getInstance().closeFloatView();
    }


    private void openCustody() {
        // When Helper.isweixinavilible reports false, a 2000 ms toast asks the user to install the
        // app; otherwise a WXSubscribeDialog is constructed.
        if (!Helper.isweixinavilible(mContext)) {
            ToastTool.showToast(this.getContext(), "手机未安装微信，请先下载安装",
                    2000);
        } else {
            WXSubscribeDialog wxSubscribeDialog = new WXSubscribeDialog(mContext);
        }
    }
}
