/*
 * Fills list-view rows with each contact's name, phone, order count, spending, commission and a
 * status label. getView inflates the row layout once, keeps its views in a holder set as the
 * view's tag, and refills every view on each bind, including recycled rows. Taps on the call area
 * and on the whole row both go to one listener, which receives that row's contact.
 */
package com.vellatix.hyitong.distribution.adapter.maillist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.MaillistInfoModel;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomerInfoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, not copied; it must be non-null because getCount and getItem read it
	 * directly.
	 */
	private List<MaillistInfoModel> date; // 数据

	private OnItemClickListener mOnItemClickListener;

	public CustomerInfoAdapter(Context pContext, List<MaillistInfoModel> pDate) {
		mContext = pContext;
		date = pDate;
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int pPosition) {
		return date.get(pPosition);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;
	}

	/**
	 * Replaces the list reference and makes the list view rebind its rows.
	 */
	public void update(List<MaillistInfoModel> uplist) {
		date = uplist;
		this.notifyDataSetChanged();
	}

	public class Viewholder {
		public TextView mName;
		public TextView mPhone;
		public TextView mOrderNumber;
		public TextView mConsumptionAmount;
		public TextView mDistributionCommission;
		public LinearLayout mCallPhone;
		public TextView mState;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

		final MaillistInfoModel info = (MaillistInfoModel) getItem(pPosition);
		Viewholder vh;

		// A null convert view means there is no row to recycle, so the layout is inflated and its
		// views are looked up once and stored in the tag.
		if (null == pConvertView) {
			pConvertView = LayoutInflater.from(mContext).inflate(R.layout.customer_info_item, null);
			vh = new Viewholder();
			vh.mName = (TextView) pConvertView.findViewById(R.id.user_name);
			vh.mPhone = (TextView) pConvertView.findViewById(R.id.user_phone);
			vh.mOrderNumber = (TextView) pConvertView.findViewById(R.id.user_order_number);
			vh.mConsumptionAmount = (TextView) pConvertView.findViewById(R.id.user_consumption_amount);
			vh.mDistributionCommission = (TextView) pConvertView.findViewById(R.id.user_distribution_commission);
			vh.mCallPhone = (LinearLayout) pConvertView.findViewById(R.id.call_phone);
			vh.mState= (TextView) pConvertView.findViewById(R.id.user_state);

			pConvertView.setTag(vh);
		} else {
			vh = (Viewholder) pConvertView.getTag();
		}
		// isNotBlank is false for null, empty and whitespace-only names, so those rows hide the
		// name. The visible branch must reset visibility because a recycled row may arrive hidden.
		if(StringUtils.isNotBlank(info.getMemberName())){
			vh.mName.setText(""+info.getMemberName());
			vh.mName.setVisibility(View.VISIBLE);

		}else{
			vh.mName.setVisibility(View.GONE);

		}
		vh.mPhone.setText("" + info.getShowMobile());
		vh.mOrderNumber.setText("" + info.getOrderCount());
		NumberFormatUtils.setTextContext(vh.mConsumptionAmount,info.getSumConsumption(),"");
		NumberFormatUtils.setTextContext(vh.mDistributionCommission,info.getDistributionCommission(),"");
		// Status 0 gives the first label in black, 1 gives the second, and any other value such as
		// 2 or -1 gives the third. The color is set in every branch so a recycled row never keeps
		// an old color.
		String state = "";
		if(info.getStatus() == 0) {
			state = "未登录";
			vh.mState.setTextColor(Color.BLACK);
		}else if(1 == info.getStatus()){
			state = "已登录";
			vh.mState.setTextColor(0xFFFAD145);
		}else{
			state = "已消费";
			vh.mState.setTextColor(0xFFFAD145);
		}
		vh.mState.setText(state);

		// Both handlers are rebound on each bind so a recycled row reports its current contact.
		// With no listener set, taps are ignored.
		vh.mCallPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null!=mOnItemClickListener){
					mOnItemClickListener.onCallPhone(info);
				}
			}
		});

		pConvertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.onClickItem(info);
				}
			}
		});
		return pConvertView;
	}

	public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
		mOnItemClickListener = pOnItemClickListener;
	}

	public interface OnItemClickListener {
		void onClickItem(MaillistInfoModel pObject);
		void onCallPhone(MaillistInfoModel pObject);

	}
}
