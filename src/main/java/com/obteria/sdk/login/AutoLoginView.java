/*
 * Shows a welcome screen for the saved user name and, unless the user taps the switch-account link
 * first, starts a token auto-login after a short countdown. initView reads the name, inflates the
 * layout and starts a Timer whose task posts a message each second to the handler, which updates
 * the link text. When the countdown ends, the handler stops the timer and hands the name to
 * UserPresent. A tap on the link stops the timer instead and returns the dialog to the login view.
 */
package com.obteria.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.present.UserPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.view.LoginDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginView implements View.OnClickListener {

    /**
     * Starting countdown: with 2 the link shows 2, 1 and 0 on ticks at 0, 1 and 2 seconds, and
     * auto-login starts on the 0 tick.
     */
    private static final int TIME_COUNT = 2;
    private Context mContext;
    private String userName;
    private LoginDialog mLoginDialog;
    private SharedPreferences sharedPreferences;
    private Timer timer;
    private TimerTask task;
    private TextView changeLoginTV;
    protected int count = TIME_COUNT;
    /**
     * Built without a Looper argument, so it runs on the thread that constructs this object; the
     * Timer thread only posts messages, and all view changes happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String time = "切换账号（" + count + "）";
                changeLoginTV.setText(time);
                if (count <= 0) {
                    timer.cancel();
                    task.cancel();
                    // The count is reset before logging in so that a later initView counts down
                    // from the full value again.
                    count = TIME_COUNT;
                    changeLoginTV.setText("正在登录...    ");
                    doAutoLoginToken();
                } else {
                    count--;
                }
            }
        }
    };

    public AutoLoginView(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
        this.sharedPreferences = mContext.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
    }

    public View initView() {

        userName = SharedPreferencesManage.getInstance().getUserName();

        View view = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext, "wan3456_view_autologin"), null, false);

        if (Wan3456.getInstance().getIsHide()) {
            view.findViewById(Helper.getResId(mContext, "wan3456_auto_icon")).setBackgroundResource(Helper.getResDraw(mContext, "wan3456_image_float_logo1"));
        }

        ((TextView) view.findViewById(Helper.getResId(mContext, "wan3456_autologin_account"))).setText("欢迎 " + userName);
        changeLoginTV = ((TextView) view.findViewById(Helper.getResId(mContext, "wan3456_autologin_tologin")));
        changeLoginTV.setOnClickListener(this);
        startTask();
        return view;
    }

    private void startTask() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // No initial delay and a one-second period, so the first tick shows the full count at
        // once.
        timer.schedule(task, 0, 1000);
    }

    private void doAutoLoginToken() {
        // The presenter gets the dialog and the name read in initView, and mUserName is set before
        // doAutoLoginToken is called.
        UserPresent present = new UserPresent(mContext, mLoginDialog);
        present.mUserName = userName;
        present.doAutoLoginToken();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(mContext, "wan3456_autologin_tologin")) {//切换账号
            // Cancelling both timer and task stops further ticks before the dialog switches to the
            // login view.
            timer.cancel();
            task.cancel();
            mLoginDialog.initLoginView();
        }
    }
}
