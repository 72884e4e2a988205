package com.vellatix.hyitong.distribution.view.viewpagerhelper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/**
 * 轮播图ViewPager：每页用同一个布局，由PageHelperListener填充该页的数据；
 * 有指示器时跟随当前页；多于一页时每3秒自动翻到下一页（最后一页之后回到第一页），手指按住时暂停。
 */
public class BannerViewPager extends ViewPager {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long LOOP_TIME = 3000;

    private ZoomIndicator mIndicator;
    private int mCount;

    /**
     * Reposts itself only while there is more than one page, so one page or an empty list never
     * loops.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1) {
                // Wraps around. With 3 pages, page 2 moves to page 0.
                setCurrentItem((getCurrentItem() + 1) % mCount, true);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置轮播的数据与每页的布局
     *
     * @param bean     数据与指示器
     * @param layoutId 每页的布局
     * @param listener 填充每页的视图
     */
    public <T> void setPageListener(PageBean<T> bean, int layoutId, PageHelperListener<T> listener) {
        List<T> datas = bean.getDataObjects();
        // A null list counts as 0 pages.
        mCount = datas == null ? 0 : datas.size();
        mIndicator = bean.getIndicator();
        setAdapter(new BannerAdapter<T>(datas, layoutId, listener));
        if (mIndicator != null) {
            mIndicator.setCount(mCount);
        }
        // Clearing stops repeated calls from stacking indicator listeners. It also drops any page
        // listeners added elsewhere.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrent(position);
                }
            }
        });
        startLoop();
    }

    private void startLoop() {
        // Removing first keeps at most one pending runnable.
        removeCallbacks(mLoopRunnable);
        if (mCount > 1) {
            postDelayed(mLoopRunnable, LOOP_TIME);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The loop pauses while a finger is down. Up or cancel restarts it with a full 3 s
            // delay.
            removeCallbacks(mLoopRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing stays posted on the view after it leaves the window.
        removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private static class BannerAdapter<T> extends PagerAdapter {
        private final List<T> mDatas;
        private final int mLayoutId;
        private final PageHelperListener<T> mListener;

        BannerAdapter(List<T> datas, int layoutId, PageHelperListener<T> listener) {
            mDatas = datas;
            mLayoutId = layoutId;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is inflated for every page shown and removed in destroyItem. Views are
            // not reused.
            View view = LayoutInflater.from(container.getContext()).inflate(mLayoutId, container, false);
            mListener.getItemView(view, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
