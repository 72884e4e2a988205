package com.vellatix.hyitong.distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;

/**
 * 带下拉刷新和上拉加载更多的 ListView。
 * 列表顶部下拉超过头部高度后松开，回调 IXListViewListener.onRefresh()；
 * 列表底部上拉超过一定距离后松开（或点击底部“查看更多”），回调 onLoadMore()。
 * 数据加载完后由调用方调用 stopRefresh() / stopLoadMore() 复位。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header and footer states. setHeaderState skips a state it already holds, but setFooterState
     * always re-applies the views.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过这个距离（px）松开后才加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 拖动距离与头部/底部伸展距离之比，拉起来有阻尼感 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous Y. onTouchEvent reseeds from the first event it sees, so a move with no
     * prior down gives a delta of 0.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Selects what the shared scroller drives in computeScroll: the header's visible height or the
     * footer's bottom margin.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // 头部
    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHintView;
    private ProgressBar mHeaderProgressBar;
    /**
     * Height of the header content once laid out. It stays 0 until then, and the refresh check in
     * onTouchEvent requires it to be above 0.
     */
    private int mHeaderViewHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mPullRefreshing = false;

    // 底部
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgressBar;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list's own listener is always this class. The overridden setOnScrollListener only
        // stores the caller's listener, and this class forwards events to it.
        super.setOnScrollListener(this);

        // 头部：外层高度从 0 开始，随下拉距离变化
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the content at the lower edge of the growing outer layout, so it is
        // revealed from the bottom as the header is pulled.
        mHeaderView.setGravity(Gravity.BOTTOM);
        LayoutInflater.from(context).inflate(R.layout.xlistview_header, mHeaderView, true);
        // The outer layout's height is the header's visible height. 0 hides it.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        addHeaderView(mHeaderView, null, false);
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ignores layout passes where the content has zero height, so the last measured
                // height is kept.
                if (mHeaderContent.getHeight() > 0) {
                    mHeaderViewHeight = mHeaderContent.getHeight();
                }
            }
        });

        // 底部：默认隐藏，setPullLoadEnable(true) 后显示
        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        hideFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且要在设置 adapter 之前加上
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 打开或关闭上拉加载更多。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            hideFooter();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any pending load flag, so the footer can start a new load.
            mPullLoading = false;
            showFooter();
            setFooterState(STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 结束刷新，收起头部。
     */
    public void stopRefresh() {
        // No-op unless a refresh is running. It is safe to call more than once.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多，底部回到“查看更多”。
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void hideFooter() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.height = 0;
        mFooterContent.setLayoutParams(lp);
        mFooterContent.setVisibility(View.GONE);
    }

    private void showFooter() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mFooterContent.setLayoutParams(lp);
        mFooterContent.setVisibility(View.VISIBLE);
    }

    private void setHeaderState(int state) {
        // Returning early avoids resetting the hint text on every move event.
        if (state == mHeaderState) {
            return;
        }
        if (state == STATE_LOADING) {
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderProgressBar.setVisibility(View.GONE);
            mHeaderHintView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
        mHeaderState = state;
    }

    private void setFooterState(int state) {
        if (state == STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterHintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                    : R.string.xlistview_footer_hint_normal);
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped at 0, so pushing back up shrinks the header without going negative.
        if (height < 0) {
            height = 0;
        }
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = margin;
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates. A 9 px finger move gives 9 / 1.8 = 5 px of header. Moves under 1.8
        // px give 0 and are lost.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // While refreshing, the loading state is kept instead of switching to ready or normal.
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0); // 下拉时保持在顶部
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部未完全露出时，不回收
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // The target is 0 to collapse, or the full header height while refreshing. Example: height
        // 150 and header 100 animates from 150 by -50 to 100.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The footer pull is stored as a bottom margin. Example: margin 40 plus delta 15 gives 55,
        // which is above 50, so the footer shows ready.
        int height = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Load-more is refused while a refresh runs. startRefresh has no matching check.
        if (mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Position 0 is the header row. The header follows the finger while it is showing
                // or when pulling down.
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部：头部跟着下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部：底部跟着上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Up, cancel and every other non-move action end the drag and let the header and
            // footer spring back.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Requiring a measured header height stops a refresh before the header has
                    // been laid out.
                    if (!mPullRefreshing && mHeaderViewHeight > 0 && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Events always reach the list as well, so normal scrolling still happens.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while an animation runs. Each frame applies the current Y to the header or
        // the footer.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            // Posting another invalidate keeps computeScroll being called until the scroller
            // finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void invokeOnScrolling() {
        // instanceof is false for null, so no listener means no callback.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 滚动监听：除了普通的滚动回调，头部/底部伸缩时还会回调 onXScrolling。
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * 下拉刷新和加载更多的回调。
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
