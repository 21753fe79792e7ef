/*
 * Draws a WebView clipped to a rounded rectangle whose four corner radii are set through
 * setRadius. onMeasure records the view size. Each onDraw builds the rounded path around the
 * currently visible area before letting WebView draw into that clip. All radii start at zero, so
 * the clip is a plain rectangle until setRadius is given larger values.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CusWebView extends WebView {
    //左上
    private float top_left = 0;
    //右上
    private float top_right = 0;
    //右下
    private float bottom_right = 0;
    //左下
    private float bottom_left = 0;
    private Paint paint1;
    private Paint paint2;

    private int vWidth, vHeight;
    private int scrollX, scrollY;

    private float[] radiusArray = new float[8];

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAntiAlias(true);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint2 = new Paint();
        paint2.setXfermode(null);

        //初始化圆角
        setRadius(top_left, top_right, bottom_right, bottom_left);
    }

    /**
     * 分别设置四个角的圆角半径大小
     */
    public void setRadius(float tl, float tr, float br, float bl) {
        // Path.addRoundRect reads eight values as x and y radius pairs in the order top-left,
        // top-right, bottom-right, bottom-left, so each corner's radius is written twice to give
        // circular corners.
        this.radiusArray[0] = tl;
        this.radiusArray[1] = tl;
        this.radiusArray[2] = tr;
        this.radiusArray[3] = tr;
        this.radiusArray[4] = br;
        this.radiusArray[5] = br;
        this.radiusArray[6] = bl;
        this.radiusArray[7] = bl;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        scrollX = getScrollX();
        scrollY = getScrollY();

        Path path = new Path();

        //按当前滚动位置裁剪出圆角区域
        RectF srcRectF = new RectF(scrollX,
                scrollY, scrollX + vWidth,
                scrollY + vHeight);
        // The canvas handed to onDraw is translated by the scroll offset, so the rectangle starts
        // at the scroll position; with scrollY 500 and height 800 it covers 500 to 1300, the part
        // on screen.
        path.addRoundRect(srcRectF, radiusArray, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
