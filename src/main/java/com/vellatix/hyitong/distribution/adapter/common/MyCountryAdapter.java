/*
 * List adapter that shows one country name per row and can switch to a new country list.
 */
package com.vellatix.hyitong.distribution.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CountryModel;

import java.util.List;

/**
 * 国家适配器
 */
public class MyCountryAdapter extends BaseAdapter {

	private static class ViewHolder {
		TextView Txt;
	}

	public List<CountryModel> data;
	public Context mContext;

	public MyCountryAdapter(Context context, List<CountryModel> list) {
		this.mContext = context;
		this.data = list;
	}

	/**
	 * Swaps in the given list by reference and redraws, so later changes to that list appear on
	 * the next redraw.
	 */
	public void update(List<CountryModel> uplist) {
		data = uplist;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		CountryModel titem = (CountryModel) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.country_dialog_item, null);
			vh = new ViewHolder();
			vh.Txt = (TextView) convertView.findViewById(R.id.dialog_item_Txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.Txt.setText(titem.getCountryName());
		return convertView;
	}
}
