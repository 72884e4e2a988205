package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁切图片的控件：图片居中适配显示，上面是可拖动、可拉四角改变大小的裁切框，
 * 框外区域变暗；裁切框比例由CropMode决定（CIRCLE为圆形裁切），可把图片旋转。
 * getCroppedBitmap()按裁切框从原图中取出图片。
 */
public class CropImageView extends ImageView {

    /** 裁切框的比例 */
    public enum CropMode {
        /**
         * ratioX 0 marks a free aspect; the code tests only ratioX > 0. CIRCLE uses a 1:1 frame
         * and masks the output to an oval.
         */
        RATIO_1_1(1, 1), RATIO_8_5(8, 5), RATIO_16_9(16, 9), RATIO_FREE(0, 0), CIRCLE(1, 1);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /** 旋转角度（顺时针） */
    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.RATIO_1_1;
    /** 图片在控件中的显示区域 */
    private final RectF mImageRect = new RectF();
    /** 裁切框 */
    private final RectF mFrameRect = new RectF();
    /** 显示尺寸/原图尺寸 */
    private float mScale = 1f;
    private final Matrix mMatrix = new Matrix();
    private float mMinFrameSize;
    private final float mHandleSize;
    private int mTouchArea = TOUCH_NONE;
    private float mLastX, mLastY;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The default minimum edge is 50dp. setMinFrameSizeInDp changes it but does not resize the
        // current frame.
        mMinFrameSize = 50 * density;
        mHandleSize = 14 * density;
        // An alpha of 0xAA is about 67% black over the image outside the frame.
        mOverlayPaint.setColor(0xAA000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mHandlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        // A new bitmap, including a rotated one, resets the frame to fill the image.
        layoutImage();
    }

    /** 设置裁切框比例，裁切框重新铺满图片 */
    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        // This does nothing until the image has been laid out. layoutImage then sets the frame.
        initFrame();
        invalidate();
    }

    /** 裁切框的最小边长（dp） */
    public void setMinFrameSizeInDp(int minDp) {
        mMinFrameSize = minDp * getResources().getDisplayMetrics().density;
    }

    /** 把图片顺时针旋转 */
    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // Each call produces a new bitmap turned 90 degrees further; for 90 degrees the width and
        // height swap. The old bitmap is not recycled here.
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        setImageBitmap(rotated);
    }

    /** 按裁切框取出原图中的部分；CIRCLE时圆外透明 */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        // Maps view coordinates to bitmap pixels by subtracting the image offset and dividing by
        // mScale. For example, frame left 110, image left 10 and mScale 0.5 give 200.
        int left = Math.max(0, Math.round((mFrameRect.left - mImageRect.left) / mScale));
        int top = Math.max(0, Math.round((mFrameRect.top - mImageRect.top) / mScale));
        // Clamped so rounding cannot run past the bitmap edge. Width and height are at least 1
        // because createBitmap rejects 0.
        int width = Math.min(mBitmap.getWidth() - left, Math.round(mFrameRect.width() / mScale));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(mFrameRect.height() / mScale));
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, Math.max(1, width), Math.max(1, height));
        if (mCropMode != CropMode.CIRCLE) {
            return cropped;
        }
        // ARGB_8888 keeps alpha. The oval acts as a mask, and SRC_IN keeps bitmap pixels only
        // inside it.
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** 图片在控件内（去掉内边距）等比居中 */
    private void layoutImage() {
        // Padding is excluded from the area the image can fill.
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || viewW <= 0 || viewH <= 0) {
            return;
        }
        // Fit-center scaling. For example, a 1000x800 view and a 2000x1000 bitmap give min(0.5,
        // 0.8) = 0.5, so the image is 1000x500 with top offset 150.
        mScale = Math.min((float) viewW / mBitmap.getWidth(), (float) viewH / mBitmap.getHeight());
        float imgW = mBitmap.getWidth() * mScale;
        float imgH = mBitmap.getHeight() * mScale;
        float left = getPaddingLeft() + (viewW - imgW) / 2;
        float top = getPaddingTop() + (viewH - imgH) / 2;
        mImageRect.set(left, top, left + imgW, top + imgH);
        // Scale first, then translate, so the matrix maps bitmap pixels onto mImageRect.
        mMatrix.reset();
        mMatrix.postScale(mScale, mScale);
        mMatrix.postTranslate(left, top);
        initFrame();
        invalidate();
    }

    /** 裁切框：比例固定时为图片内最大的该比例矩形，自由比例时为整张图片，居中 */
    private void initFrame() {
        if (mImageRect.isEmpty()) {
            return;
        }
        float w = mImageRect.width();
        float h = mImageRect.height();
        if (mCropMode.ratioX > 0) {
            float ratio = (float) mCropMode.ratioX / mCropMode.ratioY;
            // Keeps the full height when the image is wider than the ratio. For example, a
            // 1000x500 image at 16:9 gives w about 889, h 500.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        // 框外变暗
        Path path = new Path();
        // The outer rect is clockwise and the inner shape counter-clockwise. Under non-zero
        // winding they cancel, so only the area outside the frame is darkened.
        path.addRect(mImageRect, Path.Direction.CW);
        if (mCropMode == CropMode.CIRCLE) {
            path.addOval(mFrameRect, Path.Direction.CCW);
        } else {
            path.addRect(mFrameRect, Path.Direction.CCW);
        }
        canvas.drawPath(path, mOverlayPaint);
        if (mCropMode == CropMode.CIRCLE) {
            canvas.drawOval(mFrameRect, mFramePaint);
        }
        // The rectangle is drawn in every mode, so CIRCLE shows both the oval and its bounds.
        canvas.drawRect(mFrameRect, mFramePaint);
        float r = mHandleSize / 2;
        canvas.drawCircle(mFrameRect.left, mFrameRect.top, r, mHandlePaint);
        canvas.drawCircle(mFrameRect.right, mFrameRect.top, r, mHandlePaint);
        canvas.drawCircle(mFrameRect.left, mFrameRect.bottom, r, mHandlePaint);
        canvas.drawCircle(mFrameRect.right, mFrameRect.bottom, r, mHandlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchArea = findTouchArea(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchArea != TOUCH_NONE && getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the frame has
                    // been grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // false for a touch outside the frame means no further events of that gesture
                // reach this view.
                return mTouchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchArea == TOUCH_MOVE) {
                    // Moving uses the delta since the last event. Resizing uses the absolute
                    // finger position.
                    moveFrame(x - mLastX, y - mLastY);
                } else if (mTouchArea != TOUCH_NONE) {
                    resizeFrame(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchArea = TOUCH_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int findTouchArea(float x, float y) {
        // Corners are tested before the interior, so a touch near a corner resizes instead of
        // moving. The hit range is 1.5 times the handle size.
        float range = mHandleSize * 1.5f;
        if (near(x, y, mFrameRect.left, mFrameRect.top, range)) {
            return TOUCH_LEFT_TOP;
        } else if (near(x, y, mFrameRect.right, mFrameRect.top, range)) {
            return TOUCH_RIGHT_TOP;
        } else if (near(x, y, mFrameRect.left, mFrameRect.bottom, range)) {
            return TOUCH_LEFT_BOTTOM;
        } else if (near(x, y, mFrameRect.right, mFrameRect.bottom, range)) {
            return TOUCH_RIGHT_BOTTOM;
        } else if (mFrameRect.contains(x, y)) {
            return TOUCH_MOVE;
        }
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float range) {
        return Math.abs(x - px) <= range && Math.abs(y - py) <= range;
    }

    /** 平移裁切框，不超出图片 */
    private void moveFrame(float dx, float dy) {
        // The delta is clamped so the frame stays inside the image. For example, frame left 20,
        // image left 10 and dx -30 give dx -10.
        dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(dx, mImageRect.right - mFrameRect.right));
        dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(dy, mImageRect.bottom - mFrameRect.bottom));
        mFrameRect.offset(dx, dy);
    }

    /** 拖动一个角改变裁切框大小，对角固定；保持比例、不超出图片、不小于最小边长 */
    private void resizeFrame(float x, float y) {
        boolean left = mTouchArea == TOUCH_LEFT_TOP || mTouchArea == TOUCH_LEFT_BOTTOM;
        boolean top = mTouchArea == TOUCH_LEFT_TOP || mTouchArea == TOUCH_RIGHT_TOP;
        // The corner opposite the grabbed one stays fixed.
        float fixedX = left ? mFrameRect.right : mFrameRect.left;
        float fixedY = top ? mFrameRect.bottom : mFrameRect.top;
        // The room available runs from the fixed corner to the image edge in the drag direction.
        float maxW = left ? fixedX - mImageRect.left : mImageRect.right - fixedX;
        float maxH = top ? fixedY - mImageRect.top : mImageRect.bottom - fixedY;
        float w = Math.min(Math.abs(fixedX - x), maxW);
        float h = Math.min(Math.abs(fixedY - y), maxH);
        // Dragging past the fixed corner collapses that side to 0. The minimum size below then
        // restores it.
        if (left ? x > fixedX : x < fixedX) {
            w = 0;
        }
        if (top ? y > fixedY : y < fixedY) {
            h = 0;
        }
        // The minimum can never exceed the image's shorter side.
        float minSize = Math.min(mMinFrameSize, Math.min(mImageRect.width(), mImageRect.height()));
        if (mCropMode.ratioX > 0) {
            float ratio = (float) mCropMode.ratioX / mCropMode.ratioY;
            // Fits the largest box of the ratio inside w×h. The h == 0 test avoids dividing by
            // zero.
            if (h == 0 || w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            // The minimum applies to the shorter side. For example, 16:9 with a minimum of 100
            // gives minW 177.8 and minH 100.
            float minW = ratio >= 1 ? minSize * ratio : minSize;
            float minH = minW / ratio;
            if (w < minW || h < minH) {
                // Grows to the minimum but never beyond the room left from the fixed corner.
                w = Math.min(minW, maxW);
                h = w / ratio;
                if (h > maxH) {
                    h = maxH;
                    w = h * ratio;
                }
            }
        } else {
            // In free mode each side is held at the minimum independently, unless there is less
            // room than that.
            w = Math.max(w, Math.min(minSize, maxW));
            h = Math.max(h, Math.min(minSize, maxH));
        }
        if (left) {
            mFrameRect.left = fixedX - w;
            mFrameRect.right = fixedX;
        } else {
            mFrameRect.left = fixedX;
            mFrameRect.right = fixedX + w;
        }
        if (top) {
            mFrameRect.top = fixedY - h;
            mFrameRect.bottom = fixedY;
        } else {
            mFrameRect.top = fixedY;
            mFrameRect.bottom = fixedY + h;
        }
    }
}
