/*
 * Feeds a list view with one row per model, showing its activity name and a share area. Row taps
 * and share taps reach the listener set with setOnItemClickListener, each carrying the bound
 * model. getCount, getItem and getView all read whatever list reference the constructor or update
 * last stored. The construction tag hides the share area on every row when it equals "1" and shows
 * it otherwise, including when the tag is null.
 */
package com.vellatix.hyitong.distribution.adapter.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CommonInfoModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClassifyAdapter extends BaseAdapter {
	public Context mContext;
	public List<CommonInfoModel> data;
	public OnItemClickListener mOnItemClickListener;
	public String type;
	public ClassifyAdapter(Context context,List<CommonInfoModel> model,String tag) {
		this.mContext=context;
		this.data=model;
		this.type = tag;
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
	
	/**
	 * Stores the given list itself rather than a copy, then notifies the view so visible rows are
	 * bound again from it.
	 */
	public void update(List<CommonInfoModel> uplist) {
		this.data = uplist;
		notifyDataSetChanged();
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final CommonInfoModel info=(CommonInfoModel) getItem(pos);
		ViewHolder vh;
		if(view==null){
			view=LayoutInflater.from(mContext).inflate(R.layout.activity_item, null);
			vh=new ViewHolder();
			vh.TxtName=(TextView) view.findViewById(R.id.item_TxtName);
			vh.LL_Shared = (LinearLayout) view.findViewById(R.id.ll_shared);
			view.setTag(vh);
		}else{
			vh=(ViewHolder) view.getTag();
		}
		
		// The empty-string prefix renders a null activity name as "null" rather than failing.
		vh.TxtName.setText(""+info.getActivityName());//公告名称
		// Both branches set visibility explicitly, since a recycled row would otherwise keep
		// whatever state it was last given.
		if (StringUtils.equals(type,"1")){
			vh.LL_Shared.setVisibility(View.GONE);
		}else {
			vh.LL_Shared.setVisibility(View.VISIBLE);
		}
		// Rebound on each call so a recycled row reports its current model. The listener field is
		// read only when the click happens.
		vh.LL_Shared.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnItemClickListener != null){
					mOnItemClickListener.onShareClick(info);
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(info);
				}
			}
		});
		return view;
	}
	 private static class ViewHolder{
		 TextView TxtName;
		 LinearLayout LL_Shared;
	 }
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	public interface OnItemClickListener {
		void onItemClick(CommonInfoModel info);
		void onShareClick(CommonInfoModel info);
	}
}
