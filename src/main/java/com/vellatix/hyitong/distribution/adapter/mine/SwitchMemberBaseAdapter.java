/*
 * Shows a list of MemberResultModel entries as rows, each with a nickname, a buyer name, a
 * selection marker and an avatar. getView reads each row's model through getItem and reuses
 * recycled rows through a ViewHolder kept in the view tag. The marker follows the model's select
 * flag. update swaps in a new list and asks the list view to redraw.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.MemberResultModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

/**
 * 切换绑定会员
 * 
 */
public class SwitchMemberBaseAdapter extends BaseAdapter{
	private Context mContext;
	private List<MemberResultModel> datas;
	
	public SwitchMemberBaseAdapter(Context context,
			List<MemberResultModel> lists) {
		mContext = context;		
		this.datas = lists;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
    
	/**
	 * Replaces the list reference rather than copying its items, then notifyDataSetChanged makes
	 * the list view call getCount and getView again on the new list.
	 */
	public void update(List<MemberResultModel> lists){
		this.datas = lists;
		notifyDataSetChanged();
	}
	
	public View getView(final int position, View view, ViewGroup parent) {	
		final MemberResultModel bankInfo = (MemberResultModel) getItem(position);
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in a ViewHolder stored as the tag, which the else branch reads back.
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.switch_member_list_item, null);
			viewHolder = new ViewHolder();	
			viewHolder.mImg = (ImageView) view.findViewById(R.id.backImg);
			viewHolder.mImgSelect = (ImageView) view.findViewById(R.id.select_img);
			viewHolder.mTxt = (TextView) view.findViewById(R.id.memberNickName);
			viewHolder.mTxtBuyerName = (TextView) view.findViewById(R.id.buyer_name);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.mTxt.setText(bankInfo.getMemberNickName());
		viewHolder.mTxtBuyerName.setText(bankInfo.getBuyerName());
		
		// Both branches are needed because a recycled row may still show the previous row's
		// marker; INVISIBLE keeps the marker's space, so selected and unselected rows keep the
		// same layout.
		if(bankInfo.isSelectFlag()){
			viewHolder.mImgSelect.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mImgSelect.setVisibility(View.INVISIBLE);
		}
		
		// The image address is the base from Consts.getIMG_URL followed by the model's avatar
		// path, requested at 150 by 150 with abv_new passed as the drawable resource.
		ImageUtil.showPhotoToImageView(mContext, 150, 150, viewHolder.mImg,
				R.drawable.abv_new,
				Consts.getIMG_URL(mContext)
				+ bankInfo.getAvatarPic());
		return view;	
	}
	
	public class ViewHolder{
		private ImageView mImg;
		private ImageView mImgSelect;
		private TextView mTxt;
		private TextView mTxtBuyerName;
	}
}
