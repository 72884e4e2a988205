/*
 * Lists notification messages, one row per model, each with its content and its creation time.
 * update replaces the list reference and redraws.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.NewsModel;
import com.vellatix.hyitong.distribution.utils.DateUtil;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter {
	public Context mContext;
	public List<NewsModel> data;
	public MyNewsAdapter(Context context,List<NewsModel> model) {
		this.mContext=context;
		this.data=model;
	}
	public void update(List<NewsModel> uplist) {
		this.data = uplist;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final NewsModel info=(NewsModel) getItem(pos);
		ViewHolder vh;
		if(view==null){
			// The holder kept in the view's tag saves repeated findViewById calls when a row is
			// recycled.
			view= LayoutInflater.from(mContext).inflate(R.layout.my_news_item, null);
			vh=new ViewHolder();
			vh.time = (TextView) view.findViewById(R.id.notification_time);
			vh.content=(TextView) view.findViewById(R.id.notification_content);
			view.setTag(vh);
		}else vh=(ViewHolder) view.getTag();
		vh.content.setText(info.getContent());
		// The thirteen characters at indexes 6 to 18 of createDate are parsed as a long and
		// printed with date and time to the second. A string shorter than 19 characters throws
		// while the row binds.
		vh.time.setText(DateUtil.ms2Date(Long.parseLong(info.getCreateDate().subSequence(6,19).toString()),"yyyy.MM.dd HH:mm:ss"));
		return view;
	}

	 private static class ViewHolder{
		 TextView content;//消息
		 TextView time;
	 }
}
