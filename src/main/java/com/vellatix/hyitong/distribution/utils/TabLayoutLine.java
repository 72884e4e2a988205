package com.vellatix.hyitong.distribution.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 设置 TabLayout 指示器（底下线）的长度。
 */
public class TabLayoutLine {

    /**
     * @param titleWidth true：指示器与标题文字一样宽；false：与整个标签一样宽
     * @param marginDp   每个标签左右的间距（dp）
     */
    public static void setLine(TabLayout tabLayout, Context context, boolean titleWidth, int marginDp) {
        // A full-width indicator spans the whole tab. Turning that off shrinks the indicator to
        // the title text, which is why the flag is inverted.
        tabLayout.setTabIndicatorFullWidth(!titleWidth);
        int margin = DipUtil.dip2px(context, marginDp);
        // TabLayout 的第一个子 View 是放各个标签的 LinearLayout
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // Only tabs that exist now get the margin. Tabs added after this call keep their default
        // margins.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // Each tab is a child of the strip LinearLayout, so its params can be cast to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            tabView.setLayoutParams(lp);
        }
        tabStrip.requestLayout();
    }
}
