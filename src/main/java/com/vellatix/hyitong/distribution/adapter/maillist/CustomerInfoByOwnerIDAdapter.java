/*
 * Fills list-view rows with each contact's name, phone, order count, spending, commission and a
 * status label, using the same row layout and holder reuse as the contact adapter. getView
 * inflates a row once, keeps its views in the tag, and rebinds every field and both click handlers
 * on each call. Call-area taps and whole-row taps go to one listener with the row's contact.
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

public class CustomerInfoByOwnerIDAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied; it must be non-null because getCount and getItem use it
	 * directly.
	 */
	private List<MaillistInfoModel> date; // 数据

	private OnItemClickListener mOnItemClickListener;

	public CustomerInfoByOwnerIDAdapter(Context pContext, List<MaillistInfoModel> pDate) {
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
	 * Replaces the list reference and triggers a rebind of visible rows.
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

		// Inflation and view lookups run only when no recycled row is supplied; otherwise the
		// holder is taken from the tag.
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
		// The name is always shown here, and a null name is concatenated into the text "null".
		vh.mName.setText("" + info.getMemberName());
		vh.mPhone.setText("" + info.getShowMobile());
		vh.mOrderNumber.setText("" + info.getOrderCount());
		NumberFormatUtils.setTextContext(vh.mConsumptionAmount,info.getSumConsumption(),"");
		NumberFormatUtils.setTextContext(vh.mDistributionCommission,info.getDistributionCommission(),"");
		String state = "";
		// Status 0 gives the first label in black, 1 gives the second, and any other value gives
		// the third. Every branch sets the color so recycled rows are repainted.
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



		// Rebinding on each call ties the handlers to this row's contact. Taps are ignored until a
		// listener is set.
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
