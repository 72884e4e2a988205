/*
 * Lists bill records, one row per model, each with the record name, the creation date and the
 * amount signed by pay type. update swaps in the new list and refreshes the view.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.BillModel;
import com.vellatix.hyitong.distribution.utils.DateUtil;

import java.util.List;

public class MyBillAdapter extends BaseAdapter {
	public Context mContext;
	public List<BillModel> data;
	public MyBillAdapter(Context context,List<BillModel> model) {
		this.mContext=context;
		this.data=model;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	
	public void update(List<BillModel> uplist) {
		this.data = uplist;
		notifyDataSetChanged();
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
	public View getView(int pos, View view, ViewGroup parent) {
		final BillModel info=(BillModel) getItem(pos);
		ViewHolder vh;
		if(view==null){
			view= LayoutInflater.from(mContext).inflate(R.layout.my_bill_item, null);
			vh=new ViewHolder();
			vh.TxtCode= (TextView) view.findViewById(R.id.record_code);
			vh.TxtTime = (TextView) view.findViewById(R.id.record_time);
			vh.TxtPay=(TextView) view.findViewById(R.id.record_pay);
			view.setTag(vh);
		}else vh=(ViewHolder) view.getTag();
		// Characters 6 through 18 of createDate, thirteen in all, are parsed as a long and
		// formatted as year, month and day. A shorter string, or non-digits in that range, throws
		// while the row binds.
		vh.TxtTime.setText(DateUtil.ms2Date(Long.parseLong(info.getCreateDate().substring(6,19)),"yyyy年MM月dd日"));
		vh.TxtCode.setText(info.getPayRecordName());
		// Pay type "1" prefixes a minus sign, so money "20" shows "-20". Any other type, null
		// included, prefixes a plus sign.
		if ("1".equals(info.getPayType())){
			vh.TxtPay.setText("-"+ info.getPayMoney());
		}else {
			vh.TxtPay.setText("+"+ info.getPayMoney());
		}
		return view;
	}

	 private static class ViewHolder{
		 TextView TxtCode;
		 TextView TxtTime;
		 TextView TxtPay;
	 }
}
