/*
 * Drives a launch screen from an Activity: a loading bar with percentage and tip text, the
 * placement of a logo block scaled from screen size, an optional debug overlay, and a blocking
 * network-failure dialog. The views are not created here. Callers supply them through setDebugView
 * and setLoadingView, which must run before the methods that use them. In debug mode a background
 * thread samples available memory and posts text through mHandler, which updates the memory label
 * on the thread that built this object.
 */
package com.lorriria.driverlibrary.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorriria.driverlibrary.activity.ConsoleActivity;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.DipUtils;
import com.lorriria.driverlibrary.widget.MyAlertDialog;

public class MainView {
    private final int REFRESH_MEMORY = 5;
    /**
     * Bound to the Looper of the thread that constructs MainView, normally the main thread, so the
     * label is only touched there; constructing it on a thread without a Looper throws.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_MEMORY && msg.obj != null && MainView.this.tv_memory != null) {
                MainView.this.tv_memory.setText(msg.obj.toString());
            }
            return false;
        }
    });
    private Activity mActivity;
    private View mConsoleBtn;
    /**
     * Available memory captured when debug mode is switched on, used as the baseline for the usage
     * shown.
     */
    private long initialMemory;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private String pkVersion;
    private TextView tv_memory;
    private TextView mTips_tv;
    private Thread mMemoryThread;

    public MainView(Activity activity) {
        this.mActivity = activity;
    }

    public void setDebugView(TextView memoryTv, View consoleBtn, String pkVersion) {
        this.tv_memory = memoryTv;
        this.pkVersion = pkVersion;
        this.mConsoleBtn = consoleBtn;
    }

    public void setLoadingView(ProgressBar progressBar, TextView progressTv, TextView tipsTv) {
        this.mProgressBar = progressBar;
        this.mProgressTv = progressTv;
        this.mTips_tv = tipsTv;
    }

    /**
     * Dereferences the progress views without a null check, so setLoadingView must be called
     * first; a tipStrId of 0 leaves the tip text unchanged.
     */
    public void setLoadingProgress(int progress, int tipStrId) {
        this.mProgressTv.setText(Integer.toString(progress) + "%");
        this.mProgressBar.setProgress(progress);
        if (tipStrId != 0 && this.mTips_tv != null) {
            this.mTips_tv.setText(this.mActivity.getApplicationContext().getResources().getString(tipStrId));
        }
    }

    public void setLogoView(RelativeLayout rl, ImageView iv_ico, boolean haveNotch) {
        int sh = CommonUtil.getScreenH(this.mActivity);
        int rectSize = CommonUtil.getRectSize(this.mActivity);
        int sw = CommonUtil.getScreenW(this.mActivity);
        // Layout is designed for a 640px wide screen
        double scale = sw / 640.0d;
        // The top margin is half the screen height plus 380 scaled design pixels; on a 1080x1920
        // screen the scale is 1.6875, so rlTop = (int)(960 + 641.25) = 1601 before the notch or
        // rectSize adjustments.
        int rlTop;
        if (haveNotch) {
            rlTop = DipUtils.px2dip(this.mActivity.getApplicationContext(), 120.0f) + ((int) ((sh * 0.5d) + (380.0d * scale)));
        } else {
            rlTop = (int) ((sh * 0.5d) + (380.0d * scale));
        }
        // When rectSize exceeds the screen height, the difference is added, moving the block down
        // by that amount.
        if (rectSize > sh) {
            rlTop += rectSize - sh;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DipUtils.dip2px(this.mActivity, 42.0f), rlTop, DipUtils.dip2px(this.mActivity, 42.0f), 0);
        rl.setLayoutParams(params);
        if (iv_ico == null) {
            return;
        }
        // The icon stays visible only if the space below the block, minus 75dp, is at least 79
        // scaled pixels; in the example above that needs at least 133.3 px.
        if (sh - (DipUtils.dip2px(this.mActivity, 75.0f) + rlTop) >= 79.0d * scale) {
            iv_ico.setVisibility(View.VISIBLE);
        } else {
            iv_ico.setVisibility(View.GONE);
        }
    }

    /**
     * Calling again restarts sampling: any earlier memory thread is interrupted first, so at most
     * one sampler from this object keeps running.
     */
    public void showDebug(boolean isDebug) {
        ConsoleLogUtil.setEnable(isDebug);
        if (this.mMemoryThread != null) {
            this.mMemoryThread.interrupt();
        }
        if (isDebug) {
            ConsoleLogUtil.logI("包的版本号：" + this.pkVersion, "login", 10002);
            // Without a memory label the method stops here, and without a console button it stops
            // before starting the sampler, so sampling needs both views.
            if (this.tv_memory == null) {
                return;
            }
            this.tv_memory.setVisibility(View.VISIBLE);
            if (this.mConsoleBtn == null) {
                return;
            }
            this.mConsoleBtn.setVisibility(View.VISIBLE);
            this.mConsoleBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ConsoleActivity.open(MainView.this.mActivity, 1);
                }
            });
            this.initialMemory = CommonUtil.getAvailMemory(this.mActivity.getApplicationContext());
            // Reports the memory used since debug mode was enabled every 10 seconds, until debug is turned off or the activity is destroyed
            this.mMemoryThread = new Thread(new Runnable() {
                public void run() {
                    while (!MainView.this.mActivity.isDestroyed()) {
                        try {
                            Thread.sleep(10000);
                            long availMemory = CommonUtil.getAvailMemory(MainView.this.mActivity.getApplicationContext());
                            // Shows the baseline minus the current available memory, so 800 MB at
                            // start and 650 MB now gives 150 MB; the value goes negative if more
                            // memory becomes free.
                            String memory = "内存：" + CommonUtil.formatMemory(MainView.this.mActivity.getApplicationContext(), MainView.this.initialMemory - availMemory);
                            Message m = Message.obtain();
                            m.obj = memory;
                            m.what = REFRESH_MEMORY;
                            MainView.this.mHandler.sendMessage(m);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            });
            this.mMemoryThread.start();
            return;
        }
        if (this.mConsoleBtn != null) {
            this.mConsoleBtn.setVisibility(View.GONE);
        }
        if (this.tv_memory != null) {
            this.tv_memory.setVisibility(View.GONE);
        }
        // Drops any memory update already queued, so the hidden label is not refreshed after debug
        // is turned off.
        this.mHandler.removeMessages(REFRESH_MEMORY);
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap; its only button finishes the
     * activity and ends the process.
     */
    public void showNetFailDialog(String desc) {
        new MyAlertDialog(this.mActivity).builder().setTitle("提示").setMsg(desc).setCancelable(false).setNegativeButton("確定", new View.OnClickListener() {
            public void onClick(View v) {
                MainView.this.mActivity.finish();
                System.exit(0);
            }
        }).show();
    }
}
