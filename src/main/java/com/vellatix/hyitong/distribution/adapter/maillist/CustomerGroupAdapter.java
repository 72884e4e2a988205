/*
 * Binds a list of customer groups to list-view rows that show each group's name, customer counts,
 * order count, commission and spending. The list view reads getCount and getItem and calls getView
 * for each visible row. getView inflates a row only once and afterwards reuses it through a holder
 * stored in the view's tag. On every bind it sets fresh click handlers that pass either the row's
 * group, or the question view plus a measured row size, to the single listener given to
 * setOnItemClickListener.
 */
package com.vellatix.hyitong.distribution.adapter.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CustomerGroupInfoModel;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;

import java.util.List;

public class CustomerGroupAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference rather than copied, and it must be non-null because getCount and getItem
	 * read it directly.
	 */
	private List<CustomerGroupInfoModel> date; // 数据
	/**
	 * Row size from the most recent getView call, shared by every row and passed to
	 * onClickQuestion whatever row is tapped.
	 */
	private int popupHeight;
	private int popupWidth;

	private OnItemClickListener mOnItemClickListener;

	public CustomerGroupAdapter(Context pContext, List<CustomerGroupInfoModel> pDate) {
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
	 * Replaces the list reference and makes the list view rebind its visible rows.
	 */
	public void update(List<CustomerGroupInfoModel> uplist) {
		date = uplist;
		this.notifyDataSetChanged();
	}

	public class Viewholder {
		public TextView mGroupName;
		public TextView mGroupQuestion;
		public TextView mGroupNumber;
		public TextView mGroupOrderNumber;
		public TextView mGroupDistribution;
		public TextView mGroupConsumptionAmount;

	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

		final CustomerGroupInfoModel info = (CustomerGroupInfoModel) getItem(pPosition);
		// Final so that the question click handler below can reach the holder's view.
		final Viewholder vh;

		// A null convert view means there is no recycled row, so the layout is inflated and its
		// views are looked up once; later binds read them from the tag.
		if (null == pConvertView) {
			pConvertView = LayoutInflater.from(mContext).inflate(R.layout.customer_group_item, null);
			vh = new Viewholder();
			vh.mGroupName = (TextView) pConvertView.findViewById(R.id.group_name);
			vh.mGroupQuestion = (TextView) pConvertView.findViewById(R.id.group_of_question);
			vh.mGroupNumber = (TextView) pConvertView.findViewById(R.id.group_of_number);
			vh.mGroupOrderNumber = (TextView) pConvertView.findViewById(R.id.group_order_number);
			vh.mGroupDistribution = (TextView) pConvertView.findViewById(R.id.group_shouyi_money);
			vh.mGroupConsumptionAmount = (TextView) pConvertView.findViewById(R.id.group_consumption_amount);
			pConvertView.setTag(vh);
		} else {
			vh = (Viewholder) pConvertView.getTag();
		}
		vh.mGroupName.setText("" + info.getCustomerGroupName());
		// Shown as purchased/logins/total, so counts of 3, 5 and 10 read "3/5/10".
		vh.mGroupNumber.setText(info.getSumPurchasedCustomerNum()+ "/" +
				info.getNumberOfLogins()+ "/" + info.getSumCustomerNum() );
		vh.mGroupOrderNumber.setText("订单数："+info.getOrderCount());
		NumberFormatUtils.setTextContext(vh.mGroupDistribution,info.getDistributionCommission(),"分销提成 ￥");
		NumberFormatUtils.setTextContext(vh.mGroupConsumptionAmount,info.getSumConsumption(),"消费金额：￥");


		// Handlers are set again on every bind so a recycled row reports its current group. While
		// no listener is set, taps do nothing.
		vh.mGroupQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null!=mOnItemClickListener){
					mOnItemClickListener.onClickQuestion(popupHeight,popupWidth,vh.mGroupQuestion);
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

		// Zero for both specs means UNSPECIFIED, so the row reports its natural size, which is
		// stored for the next question tap.
		pConvertView.measure(0,0);
		popupHeight = pConvertView.getMeasuredHeight();
		popupWidth = pConvertView.getMeasuredWidth();

		return pConvertView;
	}

	public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
		mOnItemClickListener = pOnItemClickListener;
	}

	public interface OnItemClickListener {
		void onClickItem(CustomerGroupInfoModel pObject);
		void onClickQuestion(int popupHeight,int popupWidth,TextView mGroupQuestion);

	}
}
