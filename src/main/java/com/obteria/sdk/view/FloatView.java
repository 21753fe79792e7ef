/*
 * Keeps a draggable floating button in its own application-type window. The window is added
 * through WindowManager during construction and stays GONE until show is called. Dragging moves
 * the window with the finger. On release the button snaps to the left or right edge and a
 * repeating timer starts. The timer's messages, handled by mTimerHandler, swap the icon for an
 * edge image and lower the window alpha to 0.7. A tap opens one of two menu dialogs, chosen by the
 * SDK's hide flag. Every position and alpha change goes through the single mWmParams object, and
 * mIsRight records the last snapped side.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.dialog.FloatHideDialog;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends FrameLayout implements View.OnTouchListener {
    private int mScreenWidth;
    private int mScreenHeight;
    private FrameLayout mFlFloatLogo;
    private float mTouchStartX;
    private float mTouchStartY;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;
    private ImageView mIvFloatLoader;
    private ImageView mIvFloatLogo;
    private int statusBarHeight;
    /**
     * Message codes for mTimerHandler: one applies the edge look, the other stops the loading
     * animation.
     */
    private static final int HANDLER_TYPE_HIDE_LOGO = 100;
    private static final int HANDLER_TYPE_CANCEL_ANIM = 101;
    /**
     * True until the first show call, so the loading animation and its 2-second stop run only once
     * per view.
     */
    private boolean mShowLoader = true;
    private boolean mIsRight;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set by timerForHide and reset by the first hide message that acts. Further repeats of the
     * timer then do nothing until timerForHide runs again.
     */
    private boolean mCanHide;
    private boolean isShowPoint = false;//是否显示小点
    /**
     * Drawable names resolved through Helper.getResDraw. createView replaces all five with the
     * names ending in 1 when the SDK hide flag is set.
     */
    private String floatLogoImage = "wan3456_image_float_logo";
    private String leftLogoImage = "wan3456_image_float_left";
    private String leftLogoImagePoint = "wan3456_image_float_left_point";
    private String rightLogoImage = "wan3456_image_float_right";
    private String rightLogoImagePoint = "wan3456_image_float_right_point";
    private SharedPreferences sharedPreferences;
    /**
     * Reads the screen size and anchors the window at the top left with x at 0. y is one fifth of
     * the height left after the status bar: for a height of 1920 and a status bar of 72, y = 1848
     * / 5 = 369. Content is added before the view attaches itself to the window manager. The view
     * then hides itself until show is called.
     */
    private void init(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWmParams.format = PixelFormat.RGBA_8888; //背景透明
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The height is read again from Display.getHeight, and this value is the one used for y.
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        mWmParams.x = 0;
        mWmParams.y = (mScreenHeight - getStatusBarHeight()) / 5;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addView(createView(context));
        mWindowManager.addView(this, mWmParams);
        mTimer = new Timer();
        setVisibility(GONE);
    }
    /**
     * Finds the status bar dimension id by reflection and converts it to pixels. The result is
     * cached in statusBarHeight. If the lookup throws, the stack trace is printed and 0 is
     * returned, and because the cache test is for 0 the next call tries again.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        int currentX = mWmParams.x;
        int currentY = mWmParams.y;
        int ori = newConfig.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (mIsRight) {
                mWmParams.x = mScreenWidth;
                mWmParams.y = currentY;
            } else {
                mWmParams.x = currentX;
                mWmParams.y = currentY;
            }
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (mIsRight) {
                mWmParams.x = mScreenWidth;
                mWmParams.y = currentY;
            } else {
                mWmParams.x = currentX;
                mWmParams.y = currentY;
            }
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }
    /**
     * Inflates the button layout and wires its listeners. The layout is measured with unspecified
     * width and height, so it already has a measured size when init adds it.
     */
    private View createView(Context context) {
        if(Wan3456.getInstance().getIsHide()){
            floatLogoImage = "wan3456_image_float_logo1";
            leftLogoImage = "wan3456_image_float_left1";
            leftLogoImagePoint = "wan3456_image_float_left_point1";
            rightLogoImage = "wan3456_image_float_right1";
            rightLogoImagePoint = "wan3456_image_float_right_point1";
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(Helper.getLayoutId(context, "wan3456_widget_float_view"), null);
        mFlFloatLogo = contentView.findViewById(Helper.getResId(context, "wan3456_float_view"));
        mIvFloatLogo = contentView.findViewById(Helper.getResId(context, "wan3456_float_view_icon_imageView"));
        mIvFloatLogo.setImageResource(Helper.getResDraw(context, floatLogoImage));
        mIvFloatLoader = contentView.findViewById(Helper.getResId(context, "wan3456_float_view_icon_notify"));
        // Sets isShowPoint from the stored flags before the first hide message reads it.
        checkShowPoint();
        // onTouch always returns false, so the click listener below still receives the touch
        // stream and a tap without a drag opens a menu.
        contentView.setOnTouchListener(this);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. It is either FloatHideDialog or FloatDialog,
                // depending on the SDK hide flag at the moment of the tap.
                if(Wan3456.getInstance().getIsHide()){
                    new FloatHideDialog(mContext).showFloat();
                }else{
                    new FloatDialog(mContext).showFloat();
                }
            }
        });
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(wSpec, hSpec);
        return contentView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        removeTimerTask();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch offset inside the view is stored so a later move keeps the grabbed
                // point under the finger. The full icon and alpha 1 are restored at once.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mIvFloatLogo.setImageResource(Helper.getResDraw(mContext, floatLogoImage));
                mWmParams.alpha = 1;
                mWindowManager.updateViewLayout(this, mWmParams);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The button snaps to whichever half it was released in. With a width of 1080 the
                // split is 540: x = 600 goes to x = 1080 and sets mIsRight, while x = 300 goes to
                // 0 and clears it.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    {
                        mIsRight = false;
                        mWmParams.x = 0;
                    }
                }
                mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,floatLogoImage));
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                // Clears the stored offset so the next gesture starts from its own ACTION_DOWN
                // values.
                mTouchStartX = mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Movement of 3 pixels or less on both axes, in view coordinates, does not move
                // the window. Otherwise the window x becomes the raw screen x minus the grab
                // offset: for a raw x of 500 and an offset of 20, x becomes 480.
                if (Math.abs(mTouchStartX - x) > 3 || Math.abs(mTouchStartY - y) > 3) {
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    //拖动不算点击，松手时不打开菜单
                    v.setPressed(false);
                    return false;
                }
                break;
            default:
                break;
        }
        return false;
    }
    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Cancels the hide task and the shared Timer, then detaches the window. Any exception from
     * these steps is printed and swallowed.
     */
    public void removeFloatView() {
        try {
            removeTimerTask();
            mTimer.cancel();
            mWindowManager.removeView(FloatView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the view is hidden, a hide message is queued for mTimerHandler. That message changes
     * the icon only if mCanHide is still true. The repeating hide task is then cancelled.
     */
    public void hide() {
    	setVisibility(GONE);
    	Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        removeTimerTask();
    }
    /**
     * Returns at once when the view is already visible. Only the first real show resets the icon
     * and alpha, starts the hide timer and plays the loading animation. A one-shot task stops the
     * animation 2000 ms later.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
          setVisibility(VISIBLE);
    	} else {
    		return;
    	}
        if (mShowLoader) {
            mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,floatLogoImage));
            mWmParams.alpha = 1;
            mWindowManager.updateViewLayout(this, mWmParams);
            timerForHide();
            mShowLoader = false;
            Animation animation = AnimationUtils.loadAnimation(mContext,Helper.getResAnm(mContext,"wan3456_loading_anim"));
            animation.setInterpolator(new LinearInterpolator());
            mIvFloatLoader.startAnimation(animation);
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {                     //此方法在线程中运行
                    mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
                }
            }, 2 * 1000);
        }
    }
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the view. Timer threads reach the UI only through this handler.
     */
    final Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {     //此方法在ui线程运行
            if (msg.what == HANDLER_TYPE_HIDE_LOGO) {
                // Applies the edge look once per timer run. It re-reads the dot flags, chooses the
                // left or right image and its dot variant, sets alpha 0.7 and aligns the content
                // to the snapped side.
                if (mCanHide) {
                    checkShowPoint();
                    mCanHide = false;
                    if (mIsRight) {
                    	if(isShowPoint){
                            mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,rightLogoImagePoint));
                        }else{
                            mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,rightLogoImage));
                        }
                    } else {
                    	if(isShowPoint){
                            mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,leftLogoImagePoint));
                        }else{
                            mIvFloatLogo.setImageResource(Helper.getResDraw(mContext,leftLogoImage));
                        }
                    }
                    mWmParams.alpha = 0.7f;
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    refreshFloatMenu(mIsRight);
                }
            } else if (msg.what == HANDLER_TYPE_CANCEL_ANIM) {
                mIvFloatLoader.clearAnimation();
                mIvFloatLoader.setVisibility(GONE);
                mShowLoader = false;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Puts the logo image and its frame at the right or left of the view to match the snapped
     * side. Only the left branch also sets the logo margins to 0.
     */
    private void refreshFloatMenu(boolean isRight) {
        if (isRight) {
            FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            logoParams.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(logoParams);
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            flParams.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(flParams);
        } else {
            FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            logoParams.setMargins(0, 0, 0, 0);
            logoParams.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(logoParams);
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            flParams.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(flParams);
        }
    }
    /**
     * 开启一个定时器，定时隐藏
     */
    private void timerForHide() {
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {                     //此方法在线程中运行
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        if (mCanHide) {
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
    }
    /**
     * 当礼包中心、游戏资讯、消息中心，都没有小点时，隐藏小黄点
     */
    private void checkShowPoint() {
        if(SharedPreferencesManage.getInstance().getLastGifs() == 0
                && SharedPreferencesManage.getInstance().getLastMessage() == 0
                && SharedPreferencesManage.getInstance().getLastNews() == 0){
            isShowPoint = false;
        }else{
            isShowPoint = true;
        }
    }

    /**
     * Opens the private preferences file before init, which builds the window and attaches it.
     */
    public FloatView(Context context) {
        super(context);
        sharedPreferences = context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
        init(context);
    }
}
