package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角裁成半径10dp的圆角
 */
public class FilletImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final float mRadius;

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The clip path is rebuilt whenever the size changes. The radius is in pixels, for example
        // 30px at density 3.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the content drawn in onDraw is clipped. The background is drawn before onDraw and
        // keeps square corners.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restores the canvas so the clip does not affect anything drawn later.
        canvas.restoreToCount(save);
    }
}
