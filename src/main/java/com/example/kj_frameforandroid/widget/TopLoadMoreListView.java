package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.kj_frameforandroid.R;

/**
 * 滚动到顶部时加载更多的ListView
 */
public class TopLoadMoreListView extends ListView {
	private View loadmore_layout;
	/**
	 * Starts true so the first arrival at the top can trigger onScrollTop.
	 */
	private boolean isLoadComplete = true;
	/**
	 * Starts false, so no top load fires until setNextPage(true) is called.
	 */
	private boolean isNextPage;

	private OnScrollPositionListener onScrollPositionListener;
	private boolean isLeaved;

	public TopLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 顶部加载更多
		View layout = LayoutInflater.from(context).inflate(
				R.layout.loadmore_header, null);
		loadmore_layout = layout.findViewById(R.id.loadmore_progress);
		// The header counts as position 0 and as one item in totalItemCount.
		addHeaderView(layout);
		setItemsCanFocus(false);
		// The top-load logic lives in this listener; a later setOnScrollListener call replaces it.
		setOnScrollListener(getOnScrollListener());
	}

	public TopLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.loadmore_header, null);
		loadmore_layout = layout.findViewById(R.id.loadmore_progress);
		addHeaderView(layout);
		setItemsCanFocus(false);
		setOnScrollListener(getOnScrollListener());
	}

	public TopLoadMoreListView(Context context) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.loadmore_header, null);
		loadmore_layout = layout.findViewById(R.id.loadmore_progress);
		addHeaderView(layout);
		setItemsCanFocus(false);
		setOnScrollListener(getOnScrollListener());

	}

	// 首先调用这个方法，固定住底部，防止出现顶部空的现象
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setSelection(getChildCount() + getBottom());
	}

	// 设置listview是否还有下一页
	public void setNextPage(boolean isNextPage) {
		this.isNextPage = isNextPage;
		if (isNextPage == true) {
			loadmore_layout.setVisibility(View.VISIBLE);
		} else {
			loadmore_layout.setVisibility(View.GONE);
		}
	}

	public boolean isLoadComplete() {
		return isLoadComplete;
	}

	public void setLoadComplete(boolean isLoadComplete) {
		// Must be set back to true after each load, or onScrollTop never fires again.
		this.isLoadComplete = isLoadComplete;
	}

	public interface OnScrollPositionListener {
		public void onScrollTop();

		public void onDown();

		public void onStartMove();
	}

	public OnScrollPositionListener getOnScrollPositionListener() {
		return onScrollPositionListener;
	}

	public void setOnScrollPositionListener(
			OnScrollPositionListener onScrollPositionListener) {
		this.onScrollPositionListener = onScrollPositionListener;
	}

	private OnScrollListener getOnScrollListener() {
		return new OnScrollListener() {

			private boolean mFirstItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					/*
					 * 以下为解决下面满屏时点击移动底部时会进行分页， 但是分页时无法点击移动当屏里面的数据。 滚动到底不能滚
					 */
					if (isLeaved && null != onScrollPositionListener) {
						isLeaved = false;
						onScrollPositionListener.onStartMove();
					}

					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					isLeaved = true;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
					if (null != onScrollPositionListener) {
						if (mFirstItemVisible && isLoadComplete) {// 到达顶部时加载
							// Cleared before the callback so repeated idle states cannot start a
							// second load.
							isLoadComplete = false;
							onScrollPositionListener.onScrollTop();
						}
					}

					isLeaved = true;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Example: header plus two rows gives totalItemCount 3 and qualifies; header plus
				// one row gives 2 and does not.
				if (isLoadComplete && isNextPage && totalItemCount > 2
						&& firstVisibleItem == 0) {
					mFirstItemVisible = true;
				} else {
					mFirstItemVisible = false;
				}

			}
		};
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every ACTION_DOWN also reports onStartMove, so one gesture can report it twice.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && null != onScrollPositionListener) {
			onScrollPositionListener.onStartMove();
		}
		return super.onTouchEvent(ev);
	}
}
