// Replacement for the viewpagerlib indicator (com.zhengsr.viewpagerlib.indicator.ZoomIndicator):
// a row of dots, the current one enlarged and coloured.
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图指示器：每页一个圆点，当前页的圆点放大并变色。
 */
public class ZoomIndicator extends LinearLayout {
    private static final float ZOOM = 1.5f;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFFF4444;

    private int current = -1;

    public ZoomIndicator(Context context) {
        this(context, null);
    }

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** 按页数重建圆点，并选中第一页 */
    public void setCount(int count) {
        removeAllViews();
        current = -1;
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(COLOR_NORMAL);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        if (count > 0) {
            setCurrent(0);
        }
    }

    /** 放大第 index 个圆点（index 为数据下标，0 起） */
    public void setCurrent(int index) {
        if (index < 0 || index >= getChildCount() || index == current) {
            return;
        }
        if (current >= 0 && current < getChildCount()) {
            mark(getChildAt(current), false);
        }
        mark(getChildAt(index), true);
        current = index;
    }

    private void mark(View dot, boolean selected) {
        ((GradientDrawable) dot.getBackground()).setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        float scale = selected ? ZOOM : 1f;
        dot.setScaleX(scale);
        dot.setScaleY(scale);
    }
}
