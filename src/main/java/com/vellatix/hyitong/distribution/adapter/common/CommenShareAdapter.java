/*
 * Adapter that shows each share option as a title with an icon. The icon comes from a remote
 * picture when one is given and from a local resource otherwise.
 */
package com.vellatix.hyitong.distribution.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享列表适配器
 */
public class CommenShareAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ShareTitleModel> date;

	public class Viewholder {
		public TextView mName;
		public ImageView mImg;
	}

	public CommenShareAdapter(Context context, List<ShareTitleModel> list) {
		mcontext = context;
		date = list;
	}

	public int getCount() {
		return date.size();
	}

	public Object getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row and its holder when one is passed in; otherwise it inflates a row and
	 * caches its two views in the tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ShareTitleModel info = (ShareTitleModel) getItem(position);
		Viewholder vh;
		if (view == null) {
			view = LayoutInflater.from(mcontext).inflate(R.layout.commen_share_item, null);
			vh = new Viewholder();
			vh.mName = (TextView) view.findViewById(R.id.item_text);
			vh.mImg = (ImageView) view.findViewById(R.id.item_img);
			view.setTag(vh);
		} else {
			vh = (Viewholder) view.getTag();
		}
		vh.mName.setText(info.getTitleName());
		// Both branches set the image, so a recycled row never keeps the previous item's picture.
		// A non-blank picture address is loaded at 100 by 100 with the moren drawable as
		// placeholder; otherwise getTitleImg supplies a resource ID.
		if (StringUtils.isNotBlank(info.getActivityPic())) {
			ImageUtil.showPhotoToImageView(mcontext, 100, 100, vh.mImg, R.drawable.moren, info.getActivityPic());
		} else {
			vh.mImg.setImageResource(info.getTitleImg());
		}
		return view;
	}
}
