package com.vellatix.hyitong.distribution.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 竖向翻页的立方体效果（配合 VerticalViewPager）：
 * 页面改为上下移动，离开的一页绕相邻的边转出。
 */
public class CubeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one step from the current page are hidden.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        // 抵消横向滑动，改为竖向
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        // The pivot is the edge shared with the neighbor: the bottom for the page above, the top
        // for the page below.
        page.setPivotY(position < 0 ? page.getHeight() : 0f);
        // The rotation runs from 90 to -90 degrees as position goes from -1 to 1, and is flat at
        // 0.
        page.setRotationX(-90f * position);
    }
}
