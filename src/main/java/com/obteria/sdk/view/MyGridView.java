/*
 * A GridView that measures itself tall enough for every row and drops move touches, so the grid
 * itself never scrolls.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the spec's size bits, which leave the top two bits for
        // the mode; AT_MOST with this bound lets GridView report its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);


    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed here and never reach GridView's scrolling, while down and up
        // events still pass to super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // 禁止Gridview进行滑动
        }
        return super.dispatchTouchEvent(ev);
    }


}
