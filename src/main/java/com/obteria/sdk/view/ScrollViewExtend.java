/*
 * Extends ScrollView so that a gesture whose summed horizontal travel exceeds its vertical travel
 * is not intercepted, which leaves those touch events to child views.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 水平方向累计滑动距离大于竖直方向时不拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals restart at each down event, so a new gesture never carries over the
			// previous gesture's travel.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Absolute deltas add up: moves of (5,2) then (3,4) give 8 against 6, so the check
			// below returns false.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);

			xLast = curX;
			yLast = curY;
			// 如果水平方向移动的距离大于竖直方向移动的距离
			if (xDistance > yDistance)
				return false;// 不拦截
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
