package com.lorriria.driverlibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriria.driverlibrary.util.DipUtils;

/**
 * 提示对话框：标题、内容和一个按钮，点按钮后关闭
 */
public class MyAlertDialog {
    private final Activity mActivity;
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private Button mNegBtn;

    public MyAlertDialog(Activity activity) {
        this.mActivity = activity;
    }

    public MyAlertDialog builder() {
        int padding = DipUtils.dip2px(mActivity, 15);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        mTitleTv = new TextView(mActivity);
        mTitleTv.setTextSize(18);
        mTitleTv.setTextColor(Color.BLACK);
        mMsgTv = new TextView(mActivity);
        mMsgTv.setTextColor(Color.DKGRAY);
        mMsgTv.setPadding(0, padding, 0, padding);
        mNegBtn = new Button(mActivity);
        layout.addView(mTitleTv);
        layout.addView(mMsgTv);
        layout.addView(mNegBtn);
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(DipUtils.dip2px(mActivity, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsgTv.setText(msg);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mNegBtn.setText(text);
        mNegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
