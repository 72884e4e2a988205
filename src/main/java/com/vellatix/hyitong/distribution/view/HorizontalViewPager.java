package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager：setScanScroll(false) 时只能通过 setCurrentItem 切换页面。
 */
public class HorizontalViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否允许手指左右滑动切换页面 */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, ViewPager never sees the gesture, so children receive every touch
        // and only setCurrentItem changes the page.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super also stops the pager from tracking drags it did
        // not intercept.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
