// Replacement for the viewpagerlib page transformer (com.zhengsr.viewpagerlib.anim.MzTransformer):
// the centre page at full size, the side pages scaled down.
package com.zhengsr.viewpagerlib.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 两侧页面缩小，越靠近中间越接近原大小。
 */
public class MzTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - offset * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
