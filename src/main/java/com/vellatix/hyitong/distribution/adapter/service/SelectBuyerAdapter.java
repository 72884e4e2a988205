/*
 * Lists buyers as avatar-and-nickname rows in a ListView and highlights the row whose member ID
 * matches a stored selection. Taps pass the buyer and its position to an OnItemClickListener.
 * clickView records the selected member ID, and the highlight changes only the next time getView
 * binds the rows.
 */
package com.vellatix.hyitong.distribution.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

public class   SelectBuyerAdapter extends BaseAdapter {

	private List<BuyerListForDistributionModel> list ;
	private Context mContext;
	/**
	 * Compared with each row's member ID in getView, and only an exact string match gets the
	 * highlight background.
	 */
	private String mPositionID = "-100";

	public SelectBuyerAdapter(Context context, List<BuyerListForDistributionModel> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the ID and does not redraw, so the highlight moves when the rows are next bound.
	 */
	public void clickView(String ID){
		mPositionID = ID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BuyerListForDistributionModel item = (BuyerListForDistributionModel) getItem(position);
		ViewHolder holder;
		// New rows inflate their views and cache them in the tag. Recycled rows reuse that holder,
		// so the image, text, listener and background are all reset below.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_buyer_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_img);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			holder.bg_select_buyer = (LinearLayout) convertView.findViewById(R.id.bg_select_buyer);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ImageUtil.showPhotoToImageView(mContext,300,300,
				holder.image,R.drawable.moren,
				Consts.getIMG_URL(mContext)+item.getAvatarPic());
		holder.text.setText(item.getMemberNickName());
		// Each bind replaces the recycled row's listener, so the reported item and position always
		// belong to the current row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnItemClickListener != null){
					mOnItemClickListener.itemClick(item,position);
				}
			}
		});
		// mPositionID is the receiver of equals, so a null member ID simply gives no match.
		if(mPositionID.equals(item.getMemberID())){
			holder.bg_select_buyer.setBackgroundResource(R.drawable.bg_select_buyer);
		}else{
			// Color 0 is fully transparent, which removes any highlight left over from the row's
			// previous item.
			holder.bg_select_buyer.setBackgroundColor(0);
		}
		return convertView;
	}

	/**
	 *
	 * 创建一个接口
	 *
	 */
	public interface OnItemClickListener{
		/**
		 * Receives both the buyer model and its position in the list.
		 */
		void itemClick(BuyerListForDistributionModel buyer,int position);
	}

	private OnItemClickListener mOnItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		mOnItemClickListener = onItemClickListener;
	}
	public class ViewHolder {
		public ImageView image;
		public TextView text;
		public LinearLayout bg_select_buyer;
	}
}
