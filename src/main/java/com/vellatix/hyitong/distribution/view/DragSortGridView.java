package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.vellatix.hyitong.distribution.adapter.common.DragAdapter;

/**
 * 可拖动排序的GridView（适配器须继承DragAdapter）：按住一格拖到另一格的位置松手，
 * 适配器的onDataModelMove(from, to)调整数据顺序。
 * 高度按全部内容展开，可放在ScrollView中。
 */
public class DragSortGridView extends GridView {

    /** 按下即可拖动 */
    public static final int DRAG_WHEN_TOUCH = 0;
    /** 长按后才能拖动 */
    public static final int DRAG_BY_LONG_CLICK = 1;

    /**
     * Long-press mode is the default. DRAG_WHEN_TOUCH starts the drag on ACTION_DOWN instead.
     */
    private int mDragModel = DRAG_BY_LONG_CLICK;
    private DragAdapter mDragAdapter;

    private boolean mDragging;
    /**
     * While dragging, this is the grid position that currently holds the dragged item. It moves
     * with every swap and is INVALID_POSITION when no drag is active.
     */
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private float mDownX, mDownY;
    private float mTouchX, mTouchY;
    /** 按下点相对被拖格子左上角的偏移 */
    private float mOffsetX, mOffsetY;
    private final int mTouchSlop;
    private final Paint mDragPaint = new Paint();

    /**
     * Posted on ACTION_DOWN in long-press mode. It is removed when the finger moves past touch
     * slop, lifts, or the gesture is cancelled.
     */
    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An alpha of 200 out of 255 makes the floating snapshot about 78% opaque.
        mDragPaint.setAlpha(200);
    }

    /**
     * 拖动模式：DRAG_WHEN_TOUCH(0) 按下即拖动，DRAG_BY_LONG_CLICK(1) 长按后拖动
     */
    public void setDragModel(int dragModel) {
        mDragModel = dragModel;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not a DragAdapter leaves this null, and the grid then behaves as a
        // plain GridView.
        mDragAdapter = adapter instanceof DragAdapter ? (DragAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold. Measuring AT_MOST that size lays out every row, which lets the grid
        // sit inside a ScrollView.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDragAdapter == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mTouchX = ev.getX();
                mDownY = mTouchY = ev.getY();
                // pointToPosition returns INVALID_POSITION for gaps between cells. Positions at or
                // beyond the adapter count are not dragged either.
                mDragPosition = pointToPosition((int) mDownX, (int) mDownY);
                if (mDragPosition != INVALID_POSITION && mDragPosition < mDragAdapter.getCount()) {
                    if (mDragModel == DRAG_WHEN_TOUCH) {
                        startDrag();
                    } else {
                        postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                // Moving past touch slop before the long-press timeout counts as a scroll or tap,
                // so the pending drag start is dropped.
                if (!mDragging && (Math.abs(mTouchX - mDownX) > mTouchSlop || Math.abs(mTouchY - mDownY) > mTouchSlop)) {
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                break;
            default:
                break;
        }
        // Events still reach GridView, so pressed state and scrolling work normally until a drag
        // starts.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, the rest of the gesture is taken from the children.
        if (mDragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                int target = pointToPosition((int) mTouchX, (int) mTouchY);
                // The item moves one step at a time. onDataModelMove gets the old and new slot,
                // and the new slot becomes the origin for the next move.
                if (target != INVALID_POSITION && target != mDragPosition && target < mDragAdapter.getCount()) {
                    mDragAdapter.onDataModelMove(mDragPosition, target);
                    mDragPosition = target;
                    mDragAdapter.notifyDataSetChanged();
                }
                // Redraws on every move, even without a swap, so the snapshot follows the finger.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /** 开始拖动：取被按住格子的截图跟随手指移动 */
    private void startDrag() {
        // Child indexes are relative to the first visible position. If the cell has scrolled out
        // of view, the result is null and no drag starts.
        View child = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        mDragging = true;
        // Keeps the grab point under the finger. For example, pressing 20px right of the cell's
        // left edge draws the snapshot at touchX - 20.
        mOffsetX = mDownX - child.getLeft();
        mOffsetY = mDownY - child.getTop();
        // Bitmap.createBitmap rejects a zero width or height, so both are at least 1.
        mDragBitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mDragBitmap));
        if (getParent() != null) {
            // Stops an enclosing ScrollView from taking over the gesture while the item is
            // dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 取消子控件的点击
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // The child still has the DOWN it received before the drag, so a CANCEL clears its pressed
        // state.
        child.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void stopDrag() {
        mDragging = false;
        mDragPosition = INVALID_POSITION;
        if (mDragBitmap != null) {
            // Frees the snapshot pixels. Setting the field to null also stops dispatchDraw from
            // drawing it.
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // 拖动时目标位置的格子留空
        if (mDragging && child == getChildAt(mDragPosition - getFirstVisiblePosition())) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 被拖格子的截图画在手指处
        if (mDragging && mDragBitmap != null) {
            // Drawn after the children so the snapshot floats above the grid.
            canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, mDragPaint);
        }
    }
}
