// Replacement for the viewpagerlib page callback (com.zhengsr.viewpagerlib.callback.PageHelperListener).
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/**
 * 轮播图每页的视图由调用方填充：view 是该页的布局，data 是该页的数据。
 */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
