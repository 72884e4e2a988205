/*
 * Backs a list view of brand rows: each row shows a model's brand name and a share area. Taps on
 * the row or on the share area go, with that row's model, to the listener registered through
 * setOnItemClickListener. The constructor and update store the caller's list reference, and
 * getCount, getItem and getView all read that reference. The tag fixed at construction applies to
 * every row: exactly "1" hides the share area, and any other value, null included, shows it.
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

public class BrandAdapter extends BaseAdapter {
	public Context mContext;
	public List<CommonInfoModel> data;
	public OnItemClickListener mOnItemClickListener;
	public String type;
	public BrandAdapter(Context context,List<CommonInfoModel> model,String tag) {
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
	 * Swaps in the new list reference and calls notifyDataSetChanged, so the view asks getCount
	 * and getView again for the new contents.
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
			// Inflated with no parent, so the row root's own layout attributes are not applied.
			// The holder saved in the tag lets recycled rows skip the findViewById lookups.
			view=LayoutInflater.from(mContext).inflate(R.layout.activity_item, null);
			vh=new ViewHolder();
			vh.TxtName=(TextView) view.findViewById(R.id.item_TxtName);
			vh.LL_Shared = (LinearLayout) view.findViewById(R.id.ll_shared);
			view.setTag(vh);
		}else{
			vh=(ViewHolder) view.getTag();
		}
		
		// Concatenating with the empty string turns a null brand name into the text "null" instead
		// of throwing.
		vh.TxtName.setText(""+info.getBrandName());//品牌名称
		if (StringUtils.equals(type,"1")){
			vh.LL_Shared.setVisibility(View.GONE);
		}else {
			vh.LL_Shared.setVisibility(View.VISIBLE);
		}
		// Both listeners are replaced on every bind because the view may be recycled from another
		// position. The null check runs at click time, so a listener registered after binding
		// still gets the event.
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
