package com.vellatix.hyitong.distribution.lxbase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每一项用 layoutId 布局，由子类在 convert 中填入数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // Null data counts as empty, but getItem needs a non-null list once rows are drawn.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must come from this adapter's layoutId, because its tag is cast
        // back to ViewHolder.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position));
        // When convertView was null, this is the newly inflated view.
        return holder.getConvertView();
    }

    /** 把 item 的数据填入 helper 对应的条目 */
    public abstract void convert(ViewHolder helper, T item);
}
