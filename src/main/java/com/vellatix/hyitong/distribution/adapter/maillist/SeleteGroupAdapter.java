/*
 * Lists customer groups by name only, in single-text rows built from the country_dialog_item
 * layout. Rows are inflated once and reused through a holder kept in the view's tag. A tapped
 * row's group is passed to the listener set with setOnItemClickListener.
 */
package com.vellatix.hyitong.distribution.adapter.maillist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CustomerGroupInfoModel;

import java.util.List;

public class SeleteGroupAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference and must be non-null, since getCount and getItem read it directly.
	 */
	private List<CustomerGroupInfoModel> date; // 数据

	private OnItemClickListener mOnItemClickListener;

	public SeleteGroupAdapter(Context pContext, List<CustomerGroupInfoModel> pDate) {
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
	 * Swaps in a new list and makes the list view rebind.
	 */
	public void update(List<CustomerGroupInfoModel> uplist) {
		date = uplist;
		this.notifyDataSetChanged();
	}

	public class Viewholder {
		public TextView TxtName;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

		final CustomerGroupInfoModel info = (CustomerGroupInfoModel) getItem(pPosition);
		Viewholder vh;

		if (null == pConvertView) {
			pConvertView = LayoutInflater.from(mContext).inflate(R.layout.country_dialog_item, null);
			vh = new Viewholder();
			vh.TxtName = (TextView) pConvertView.findViewById(R.id.dialog_item_Txt);
			pConvertView.setTag(vh);
		} else {
			vh = (Viewholder) pConvertView.getTag();
		}
		// Gravity is set on every bind, not only at inflation, so recycled rows stay centered too.
		vh.TxtName.setGravity(Gravity.CENTER);
		vh.TxtName.setText("" + info.getCustomerGroupName());
		// A new handler on each bind captures this row's group. Taps do nothing while no listener
		// is set.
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
		void onClickItem(CustomerGroupInfoModel pObject);

	}
}
