/*
 * Lists OssCountryInfoModel entries by country name in osscuntry_infoitem rows. A check image
 * appears only on rows whose country code equals the code given to setCode. Rows are reused
 * through a ViewHolder tag, and update swaps the list and redraws.
 */
package com.vellatix.hyitong.distribution.adapter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.OssCountryInfoModel;

import java.util.List;

public class OssCountryInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<OssCountryInfoModel> data;
	/**
	 * Must be set through setCode before the first row is drawn, because getView calls equals on
	 * it.
	 */
	private String code;
	public OssCountryInfoAdapter(Context mContext, List<OssCountryInfoModel> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}

	public void update(List<OssCountryInfoModel> uplist) {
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
	public long getItemId(int id) {
		return id;
	}

	/**
	 * Does not refresh the list by itself, so rows already drawn keep their check marks until the
	 * next redraw.
	 */
	public void setCode(String countryCode){
			this.code = countryCode;
	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		OssCountryInfoModel titem = (OssCountryInfoModel) getItem(positon);
		ViewHolder vh;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.osscuntry_infoitem, null);
			vh = new ViewHolder();
			vh.Txt = (TextView) convertView.findViewById(R.id.tv_cName);
			vh.img = (ImageView)convertView.findViewById(R.id.check_img);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.Txt.setText(titem.getCountryName());
		// Exact, case-sensitive match; GONE rather than INVISIBLE lets unmatched rows take no
		// space for the check image.
		if(code.equals(titem.getCountryCode()))
		{
			vh.img.setVisibility(View.VISIBLE);
		}
		else
		{
			vh.img.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView Txt; ImageView img;
	}
}
