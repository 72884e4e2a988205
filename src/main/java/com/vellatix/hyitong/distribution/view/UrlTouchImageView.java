package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 显示网络（或本地路径）图片并可缩放的控件：加载时显示进度圈，加载完后可双指缩放、双击放大/还原、拖动
 */
public class UrlTouchImageView extends FrameLayout {

    private final TouchImageView mImageView;
    private final ProgressBar mProgressBar;

    public UrlTouchImageView(Context context) {
        this(context, null);
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new TouchImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 加载图片地址（http地址或本地文件路径）
     */
    public void setUrl(String imageUrl) {
        mProgressBar.setVisibility(VISIBLE);
        // Loads asynchronously. The progress bar stays visible until either callback runs.
        Glide.with(getContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mProgressBar.setVisibility(GONE);
                mImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure, whatever image was shown before stays in place.
                mProgressBar.setVisibility(GONE);
            }
        });
    }

    /**
     * 可缩放拖动的ImageView：图片先按控件大小居中适配，缩放范围为1到4倍
     */
    private static class TouchImageView extends ImageView {
        private static final float MAX_SCALE = 4f;
        private static final float DOUBLE_TAP_SCALE = 2f;

        /**
         * Base fits the image to the view, supp holds the user's zoom and pan, and draw is base
         * followed by supp. A supp scale of 1 means the fitted size.
         */
        private final Matrix mBaseMatrix = new Matrix();
        private final Matrix mSuppMatrix = new Matrix();
        private final Matrix mDrawMatrix = new Matrix();
        private final RectF mRect = new RectF();
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;

        TouchImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = getScale();
                    float factor = detector.getScaleFactor();
                    // Keeps the total scale within 1..4. For example, at scale 3 a factor of 1.5
                    // would give 4.5, so it becomes 4/3.
                    if (scale * factor > MAX_SCALE) {
                        factor = MAX_SCALE / scale;
                    } else if (scale * factor < 1f) {
                        factor = 1f / scale;
                    }
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                    return true;
                }
            });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (getScale() > 1f) {
                        // The scroll distance is previous position minus current, so it is negated
                        // to move the image with the finger.
                        mSuppMatrix.postTranslate(-distanceX, -distanceY);
                        applyMatrix();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double tap resets to the fitted size if zoomed, otherwise zooms 2x around
                    // the tapped point.
                    if (getScale() > 1f) {
                        mSuppMatrix.reset();
                    } else {
                        mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    }
                    applyMatrix();
                    return true;
                }
            });
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            // A new image always starts at the fitted size with no pan.
            mSuppMatrix.reset();
            updateBaseMatrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateBaseMatrix();
        }

        private float getScale() {
            float[] values = new float[9];
            mSuppMatrix.getValues(values);
            // Zoom is always uniform and translation does not change MSCALE_X, so this value alone
            // is the zoom level.
            return values[Matrix.MSCALE_X];
        }

        /** 图片按控件大小等比适配并居中 */
        private void updateBaseMatrix() {
            Drawable d = getDrawable();
            // Before layout the size is 0. onSizeChanged calls this again once the size is known.
            if (d == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            applyMatrix();
        }

        /** 限制拖动范围：图片比控件小时居中，大时不留空边 */
        private void applyMatrix() {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = 0, dy = 0;
            int w = getWidth(), h = getHeight();
            // For example, with a 1000px-wide view and an image 600px wide at left 100, dx is 200
            // - 100 = 100, which centres it. If the image is 1500px wide at left 50, dx is -50,
            // which removes the gap on the left.
            if (mRect.width() <= w) {
                dx = (w - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < w) {
                dx = w - mRect.right;
            }
            if (mRect.height() <= h) {
                dy = (h - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < h) {
                dy = h - mRect.bottom;
            }
            // The correction goes into supp so it persists into later gestures.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            setImageMatrix(mDrawMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 放大时自己处理拖动，不让ViewPager翻页
            if (getParent() != null) {
                // At fitted scale, single-finger swipes still reach the parent. Zooming or a
                // second finger keeps the gesture here.
                getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
            }
            // Both detectors see every event, so pinch, pan and double tap work within one
            // gesture.
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
