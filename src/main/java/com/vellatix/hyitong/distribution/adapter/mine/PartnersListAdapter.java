/*
 * Lists invited partners, one row per model. Each row shows the nickname, the mobile number, the
 * order count and transaction amount for the month, and the same two figures overall. Binding runs
 * inside one try block, so an exception from any getter or setter is printed, and the row is still
 * returned with only the fields set before it.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.InvitedFriendsModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PartnersListAdapter extends BaseAdapter {
	public Context mContext;
	public List<InvitedFriendsModel> data;
	public PartnersListAdapter(Context context,List<InvitedFriendsModel> model) {
		this.mContext=context;
		this.data=model;
	}

	public void update(List<InvitedFriendsModel> uplist) {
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
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final InvitedFriendsModel titem=(InvitedFriendsModel) getItem(pos);
		ViewHolder vh;
		if(view==null){
			view= LayoutInflater.from(mContext).inflate(R.layout.partnerslist_item, null);
			vh=new ViewHolder();
			vh.mName=(TextView) view.findViewById(R.id.txt_memberNickName);
			vh.mMobile=(TextView) view.findViewById(R.id.txt_mobile);
			vh.txtOrderNumToMonth=(TextView) view.findViewById(R.id.txt_orderNumToMonth);
			vh.txtTransactionAmountToMonth=(TextView) view.findViewById(R.id.txt_transactionAmountToMonth);
			vh.txtOrderNum=(TextView) view.findViewById(R.id.txt_orderNum);
			vh.txtTransactionAmount=(TextView) view.findViewById(R.id.txt_transactionAmount);
			view.setTag(vh);
		}else vh=(ViewHolder) view.getTag();
		try {
			// A blank nickname is written as an empty string rather than skipped, so a recycled
			// row does not keep the previous partner's name.
			if(StringUtils.isNotBlank(titem.getMemberNickName())){
				vh.mName.setText(titem.getMemberNickName());
			}else{
				vh.mName.setText("");
			}
			vh.mMobile.setText(titem.getMobile());
			// A missing order count displays "0"; the transaction amounts are shown through string
			// concatenation without this check.
			if (titem.getOrderNumToMonth() == null){
				vh.txtOrderNumToMonth.setText("0");
			} else {
				vh.txtOrderNumToMonth.setText("" + titem.getOrderNumToMonth());
			}
			vh.txtTransactionAmountToMonth.setText("" + titem.getTransactionAmountToMonth());
			if (titem.getOrderNum() == null){
				vh.txtOrderNum.setText("0");
			} else {
				vh.txtOrderNum.setText("" + titem.getOrderNum());
			}
			vh.txtTransactionAmount.setText("" + titem.getTransactionAmount());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return view;
	}
	
	 private static class ViewHolder{
		 TextView mName;
		 TextView mMobile;
		 TextView txtOrderNumToMonth;
		 TextView txtTransactionAmountToMonth;
		 TextView txtOrderNum;
		 TextView txtTransactionAmount;

	 }
}
