package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载更多的ListView：即{@link TopLoadMoreListView}（滚动到顶部时加载下一页），
 * OnScrollPositionListener、setNextPage、setLoadComplete/isLoadComplete都由它提供
 */
public class LoadMoreListview extends TopLoadMoreListView {

	/**
	 * All constructors only forward to TopLoadMoreListView. Loading behaviour lives there.
	 */
	public LoadMoreListview(Context context) {
		super(context);
	}

	public LoadMoreListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
