package com.vellatix.hyitong.distribution.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.BankInfoModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 选择银行：每行显示银行图标和银行名称
 */
public class BankBaseAdapter extends BaseAdapter {
	private Context mContext;
	private List<BankInfoModel> datas;

	public BankBaseAdapter(Context context, List<BankInfoModel> lists) {
		mContext = context;
		this.datas = lists;
	}

	public int getCount() {
		// A null list shows as empty, but getItem and getView still need a non-null list once rows
		// are requested.
		return datas == null ? 0 : datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		BankInfoModel bankInfo = (BankInfoModel) getItem(position);
		ViewHolder viewHolder;
		if (view == null) {
			// Inflated with a null parent, so the layout params set on the root of bank_list_item
			// are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImg = (ImageView) view.findViewById(R.id.bank_img);
			viewHolder.mTxt = (TextView) view.findViewById(R.id.bank_name);
			view.setTag(viewHolder);
		} else {
			// A recycled row carries the holder it was given in the tag when it was first
			// inflated.
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.mTxt.setText(bankInfo.getBankName());
		// 图标地址是完整网址时直接用，否则是图片服务器上的相对路径
		String src = bankInfo.getImageSrc();
		// A null or blank icon source shows the default bank image without starting a load.
		if (StringUtils.isBlank(src)) {
			viewHolder.mImg.setImageResource(R.drawable.bank_default_img);
		} else {
			// Any source starting with "http" (https too) is used as is. Otherwise it is appended
			// to the image base from Consts, e.g. base + "a/b.png".
			ImageUtil.showPhotoToImageView(mContext, 60, 60, viewHolder.mImg,
					R.drawable.bank_default_img,
					src.startsWith("http") ? src : Consts.getIMG_URL(mContext) + src);
		}
		return view;
	}

	private static class ViewHolder {
		ImageView mImg;
		TextView mTxt;
	}
}
