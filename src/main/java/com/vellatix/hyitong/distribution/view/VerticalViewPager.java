package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向滑动的 ViewPager：把触摸的横纵坐标互换交给 ViewPager，
 * 页面用竖向的切换效果摆放（可用 setPageTransformer 换成别的竖向效果，如 CubeTransformer）。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        // Overscroll glow is off because it would be drawn horizontally.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** 默认的竖向切换：上下平移 */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one position away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            page.setAlpha(1f);
            // translationX cancels the pager's own horizontal offset, and translationY stacks the
            // pages vertically. Position -1 sits one page height above.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    /** 横纵坐标互换（按本控件的宽高换算） */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The swap is scaled by the view's size, so a full-height swipe maps to a full-width one.
        // For example, on a 1080×1920 view, y=960 becomes x=540.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The scaled swap is its own inverse, so applying it a second time restores the original
        // coordinates.
        swapXY(ev); // 还原，交给子 View 的仍是原坐标
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
