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
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 5 && msg.obj != null && MainView.this.tv_memory != null) {
                MainView.this.tv_memory.setText(msg.obj.toString());
            }
            return false;
        }
    });
    private Activity mActivity;
    private View mConsoleBtn;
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

    public void setDebugView(TextView tv, View mConsoleBtn, String pkVersion) {
        this.tv_memory = tv;
        this.pkVersion = pkVersion;
        this.mConsoleBtn = mConsoleBtn;
    }

    public void setLoadingView(ProgressBar mProgressBar, TextView mProgressTv, TextView tv_tip) {
        this.mProgressBar = mProgressBar;
        this.mProgressTv = mProgressTv;
        this.mTips_tv = tv_tip;
    }

    public void setLoadingProgress(int progress, int tipStrId) {
        this.mProgressTv.setText(Integer.toString(progress) + "%");
        this.mProgressBar.setProgress(progress);
        if (tipStrId != 0 && this.mTips_tv != null) {
            this.mTips_tv.setText(this.mActivity.getApplicationContext().getResources().getString(tipStrId));
        }
    }

    public void setLogoView(RelativeLayout rl, ImageView iv_ico, boolean haveNotch) {
        Integer sh = Integer.valueOf(CommonUtil.getScreenH(this.mActivity));
        Integer rectSize = Integer.valueOf(CommonUtil.getRectSize(this.mActivity));
        Integer sw = Integer.valueOf(CommonUtil.getScreenW(this.mActivity));
        // Layout is designed for a 640px wide screen
        double bl = sw.doubleValue() / 640.0d;
        int rlTop;
        if (haveNotch) {
            rlTop = DipUtils.px2dip(this.mActivity.getApplicationContext(), 120.0f) + ((int) ((sh.intValue() * 0.5d) + (380.0d * bl)));
        } else {
            rlTop = (int) ((sh.intValue() * 0.5d) + (380.0d * bl));
        }
        if (rectSize.intValue() > sh.intValue()) {
            rlTop += rectSize.intValue() - sh.intValue();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.setMargins(DipUtils.dip2px(this.mActivity, 42.0f), rlTop, DipUtils.dip2px(this.mActivity, 42.0f), 0);
        rl.setLayoutParams(params);
        if (iv_ico == null) {
            return;
        }
        if (((double) (sh.intValue() - (DipUtils.dip2px(this.mActivity, 75.0f) + rlTop))) >= 79.0d * bl) {
            iv_ico.setVisibility(0);
        } else {
            iv_ico.setVisibility(8);
        }
    }

    public void showDebug(boolean isDebug) {
        ConsoleLogUtil.setEnable(isDebug);
        if (this.mMemoryThread != null) {
            this.mMemoryThread.interrupt();
        }
        if (isDebug) {
            ConsoleLogUtil.logI("包的版本号：" + this.pkVersion, "login", Integer.valueOf(10002));
            if (this.tv_memory == null) {
                return;
            }
            this.tv_memory.setVisibility(0);
            if (this.mConsoleBtn == null) {
                return;
            }
            this.mConsoleBtn.setVisibility(0);
            this.mConsoleBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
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
                            StringBuilder sb = new StringBuilder();
                            sb.append("内存：");
                            sb.append(CommonUtil.formatMemory(MainView.this.mActivity.getApplicationContext(), MainView.this.initialMemory - availMemory));
                            String memory = sb.toString();
                            Message m = Message.obtain();
                            m.obj = memory;
                            m.what = 5;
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
        this.mHandler.removeMessages(5);
    }

    public void showNetFailDialog(String desc) {
        new MyAlertDialog(this.mActivity).builder().setTitle("提示").setMsg(desc).setCancelable(false).setNegativeButton("確定", new View.OnClickListener() {
            public void onClick(View v) {
                MainView.this.mActivity.finish();
                System.exit(0);
            }
        }).show();
    }
}
