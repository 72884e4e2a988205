package com.vellatix.hyitong.distribution.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索历史记录列表，每行一个关键词
 */
public class SearchAutoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public SearchAutoAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 换成新的历史记录并刷新
     */
    public void updateAdapter(List<String> list) {
        // Replaces the list by reference. Passing null empties the view, because getCount treats
        // null as zero.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform row simple_list_item_1 is used, so the keyword goes into
            // android.R.id.text1. Passing the parent with false keeps the list's layout params
            // without attaching the row.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(getItem(position));
        return convertView;
    }
}
