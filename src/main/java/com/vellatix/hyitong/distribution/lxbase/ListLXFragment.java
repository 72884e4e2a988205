/*
 * Base fragment for paged list screens built on a LoadMoreListview. The adapter, listeners,
 * divider and empty-state layout can be set before the views exist. The setters store them in
 * fields and apply them at once only when listview is bound, and initWidget replays the stored
 * values after binding. Paging flags live in pageBean and are mirrored to the list. cutLayout
 * switches between the list, a placeholder image and a loading layout.
 */
package com.vellatix.hyitong.distribution.lxbase;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ImageView;

import com.example.kj_frameforandroid.widget.LoadMoreListview;
import com.vellatix.hyitong.distribution.R;

public class ListLXFragment extends LXFragment {
    /**
     * Holds the next-page flag and the request page index; the list view mirrors the flag.
     */
    protected PageBean pageBean = new PageBean();
    private boolean isLoadComplete;
    public LoadMoreListview listview;
    protected BaseAdapter adapter;

    protected LoadMoreListview.OnScrollPositionListener onScrollPositionListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private int dividerHeight;
    private Drawable divider;
    /**
     * Status codes for cutLayout: 0 shows data or the empty image, 1 the no-network image, 2 the
     * loading layout.
     */
    public static int NO_NETWORK_STATUS = 1;
    public static int LOADING_STATUS = 2;
    public static int DATA_STATUS = 0;

    private int menuOrientation;

    private ImageView no_bg_ima;//没有数据时的占位图片
    private View loading_ll;//加载状态布局，加载中直到有返回结果或超时为止

    //==================没有数据时的布局=======================

    private int mStatus;
    /**
     * Together with mStatus, these hold the last arguments to cutLayout, so initWidget can repeat
     * that call once the views are bound.
     */
    private int mCount;
    private int mPhoto;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void onPreStart(String url) {

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initWidget() {
        no_bg_ima = (ImageView) bindView(R.id.no_bg_ima);
        loading_ll = bindView(R.id.loading_ll);

        listview = (LoadMoreListview) bindView(R.id.list);
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));

        if (listview != null) {

            // The listener only logs the action and returns false, so the list still handles the
            // touch as usual.
            listview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i(v.toString(), event.getAction() + "");
                    return false;
                }
            });

            if (Build.VERSION.SDK_INT >= 21) {
                listview.setNestedScrollingEnabled(true);
            }

            if (onScrollPositionListener != null) {
                listview
                        .setOnScrollPositionListener(onScrollPositionListener);
            }
            // Installs either the stored listener or a default that forwards to the overridable
            // hooks.
            setOnItemClickListener();
            setOnItemLongClickListener();

            if (adapter != null)
                setAdapter(adapter);

            // Each newly bound list starts with loading marked complete and with the next-page
            // flag taken from pageBean.
            setLoadComplete(true);
            listview.setNextPage(pageBean.getNextPage());

            if (divider != null)
                listview.setDivider(divider);

            if (dividerHeight > 0)
                listview.setDividerHeight(dividerHeight);

        }
        // A nonzero mPhoto means cutLayout ran before binding, so the stored state is applied now.
        // A call made with photo 0 is not replayed.
        if (mPhoto != 0)
            this.cutLayout(mStatus, mCount, mPhoto);//防止初始化时,adapter的数据状态以及设置好，导致无法正确显示。

    }

    public void setOnScrollListener(LoadMoreListview.OnScrollPositionListener onScrollPositionListener) {
        this.onScrollPositionListener=onScrollPositionListener;
        if (listview != null) {
            listview.setOnScrollPositionListener(onScrollPositionListener);
        }
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
        if (listview != null)
            listview.setLoadComplete(isLoadComplete);
    }

    public boolean isLoadComplete() {
        // Before binding this answers true and ignores the stored isLoadComplete field.
        if (listview != null)
            return listview.isLoadComplete();
        return true;
    }

    public void setNextPage(boolean isNextPage) {
        // An unchanged value returns early without touching the list view.
        if (pageBean.getNextPage() == isNextPage) {
            return;
        }
        pageBean.setNextPage(isNextPage);
        if (listview != null)
            listview.setNextPage(isNextPage);
    }

    public boolean isNextPage() {
        return pageBean.getNextPage();
    }

    public int getRequestPageIndex() {
        return pageBean.getRequestPageIndex();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is stored but leaves the list as it was. Both paths below end with
        // loading marked complete.
        if (listview != null && adapter != null) {
            // The same adapter is set only once. Later calls with it only refresh the data, which
            // keeps the scroll position.
            ListAdapter current = listview.getAdapter();
            // ListView wraps the adapter in a HeaderViewListAdapter when headers or footers exist.
            // Unwrapping it first keeps the same adapter from looking new and being set again.
            if (current instanceof HeaderViewListAdapter) {
                current = ((HeaderViewListAdapter) current).getWrappedAdapter();
            }
            if (current != adapter) {
                listview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            setLoadComplete(true);
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
    }

    @Override
    public void onFinish(String url) {

        // Calls the list directly, so the isLoadComplete field keeps its old value. listview has
        // to be bound by the time a request finishes.
        listview.setLoadComplete(true);
    }

    public void setOnItemClickListener(
            AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // A null listener is stored but does not remove the one already on the list.
        if (listview != null && onItemClickListener != null) {
            listview.setOnItemClickListener(onItemClickListener);
        }
    }

    private void setOnItemClickListener() {
        if(onItemClickListener == null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracting the header count turns the raw row into an adapter index. With
                    // one header, tapping the first data row gives raw position 1 and passes 0,
                    // while tapping the header itself passes -1.
                    ListLXFragment.this.onItemClick(parent,view,position-listview.getHeaderViewsCount(),id);
                }
            });
        }else{
            listview.setOnItemClickListener(onItemClickListener);
        }
    }


    /**
     * Hook for subclasses that rely on the default item listener; the position already excludes
     * header rows.
     */
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        if (listview != null && onItemLongClickListener != null) {
            listview.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    private void setOnItemLongClickListener() {
        if (onItemLongClickListener == null) {
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ListLXFragment.this.onItemLongClick(parent, view, position - listview.getHeaderViewsCount(), id);
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });
        } else {
            listview.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    protected void onItemLongClick(AdapterView<?> parent, View view, int pos, long id){

    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if (listview != null) {
            listview.setDividerHeight(dividerHeight);
        }
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (listview != null) {
            listview.setDivider(divider);
        }
    }


    /**
     * Records the arguments first so initWidget can replay them, then shows one state if the views
     * are bound. Status 0 with a positive count shows the list; with count 0 it shows photo in
     * place of the list. Status 1 always shows photo, and status 2 shows the loading layout only
     * when count is below 1. For example, (2, 5, img) changes nothing, so a filled list stays
     * visible during a reload, while (0, 0, img) hides the list and shows img. Any other status
     * value only updates the fields.
     */
    public void cutLayout(int status, int count, int photo) {

        mStatus = status;
        mCount = count;
        mPhoto = photo;

        if (no_bg_ima != null) {
            switch (status) {
                //数据状态
                case 0:
                    if (count > 0) {
                        if (no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.GONE);
                        }
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        no_bg_ima.setImageResource(photo);
                        if (!no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.VISIBLE);
                        }
                        listview.setVisibility(View.GONE);
                    }
                    // A data result always ends the loading state, whether or not rows came back.
                    loading_ll.setVisibility(View.GONE);
                    break;
                //断网状态
                case 1:
                    no_bg_ima.setImageResource(photo);
                    if (!no_bg_ima.isShown()) {
                        no_bg_ima.setVisibility(View.VISIBLE);
                    }
                    listview.setVisibility(View.GONE);

                    if (loading_ll.isShown()) {
                        loading_ll.setVisibility(View.GONE);
                    }

                    break;
                //加载状态
                case 2:
                    if (count < 1) {
                        if (no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.GONE);
                        }
                        listview.setVisibility(View.GONE);
                        if (!loading_ll.isShown()) {
                            loading_ll.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }
}
