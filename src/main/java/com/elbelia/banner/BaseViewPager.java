/*
 * A ViewPager whose touch interception can be switched off, so that while it is disabled, gestures
 * reach child views instead of turning pages.
 */
package com.elbelia.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 防止view的嵌套滑动冲突
 */
public class BaseViewPager extends ViewPager {

	private boolean scrollEnabled = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false means the pager never claims the gesture; only interception is gated,
		// since onTouchEvent is not overridden.
		return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
	};

	public void setScrollable(boolean enable) {
		this.scrollEnabled = enable;
	}

}
