/*
 * A ViewPager whose swipe and keyboard paging can be switched off, and which starts switched off.
 * While the flag is off, touch interception, touch handling and key-driven paging all return false
 * without reaching ViewPager. The page then changes only through setCurrentItem called from code.
 * setScanScroll changes the flag at any time.
 */
package com.elbelia.activity.myresume.resumeGuide.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean scanScrollEnabled = false;//是否可以滑动

    public CustomViewPager(Context context) {
        super(context);

    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // ViewPager's dispatchKeyEvent routes paging keys through this method, so returning false
        // here stops key-driven page changes.
        if (scanScrollEnabled) {
            return super.executeKeyEvent(event);
        } else {
            return false;
        }
    }
    //设置是否可以滚动
    public void setScanScroll(boolean enabled) {
        this.scanScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting means that child views keep receiving the touch stream even when a drag
        // starts.
        if (scanScrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }
}
