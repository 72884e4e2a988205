package com.vellatix.hyitong.distribution.utils;

import android.view.View;

/**
 * 计算PopupWindow相对锚点控件的显示位置
 */
public class PopupWindowUtil {

    /**
     * 计算弹窗的位置（屏幕坐标）：弹窗右边与锚点右边对齐；锚点下方放得下时显示在锚点下方，否则显示在上方
     *
     * @param anchorView  弹窗的锚点控件
     * @param contentView 弹窗的内容
     * @return {x, y}
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
        // Measures the content before it is shown; UNSPECIFIED gives its natural size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // Right edges are aligned: an anchor at x 600 that is 100 wide, with a 300-wide popup,
        // gives x 400.
        windowPos[0] = anchorLoc[0] + anchorView.getWidth() - windowWidth;
        // Space below the anchor: a 1920 screen with the anchor top at 1700 and height 100 leaves
        // 120, so a 200-high popup goes above, at y 1500.
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 弹窗右边与锚点右边对齐时是否会超出屏幕左边（此时弹窗应靠屏幕左边显示）
     */
    public static boolean isLeftPopWindow(final View anchorView, final View contentView) {
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return anchorLoc[0] + anchorView.getWidth() - contentView.getMeasuredWidth() < 0;
    }
}
