/*
 * Displays the short message board inside each order card built by DistributionOrderListAdapter,
 * one row per LeaeMessageModel with its comment and a date. The date is cut out of the model's
 * create-date string and formatted as year, month and day. Messages of type 2 use one text color
 * and any other type uses another.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.LeaeMessageModel;
import com.vellatix.hyitong.distribution.utils.DateUtil;

import java.util.List;

/**
 * 留言板 3
 * */
public class LeavingThreeMsgAdapter extends BaseAdapter{
	private List<LeaeMessageModel> data;
	private Context mcontext;
	
	public LeavingThreeMsgAdapter(Context context,List<LeaeMessageModel> list){
		this.mcontext = context;
		this.data = list;
		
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

	@SuppressLint("SimpleDateFormat") 
	@Override
	public View getView(int position, View view, ViewGroup group) {
		LeaeMessageModel item = (LeaeMessageModel) getItem(position); 
		ViewHoler vh;
		if(null == view){
			// Inflating with a null root means the layout's own root layout parameters are not
			// applied to the row.
			view = LayoutInflater.from(mcontext).inflate(R.layout.leaveing_3msg_item, null);
			vh  = new ViewHoler();
			vh.mTxtcontent = (TextView) view.findViewById(R.id.txt_content);
			vh.mTxtdate  =(TextView)view.findViewById(R.id.txt_date);
			view.setTag(vh);
		}else{
			vh = (ViewHoler)view.getTag();
		}
		
		vh.mTxtcontent.setText(item.getComment());
		
		// The first six and last seven characters are dropped and the rest is parsed as
		// milliseconds; for a 26-character createDate that keeps indices 6 to 18, thirteen digits.
		String time = DateUtil.ms2Date(Long.parseLong(item.getCreateDate().
				substring(6,
						item.getCreateDate().length()-7)),"yyyy年MM月dd日");
		vh.mTxtdate.setText(time);
		
		// Both branches set the color of both text views because a recycled row may still carry
		// the other type's color.
		if(2 == item.getType()){
			vh.mTxtcontent.setTextColor(0xFFA3A3A3);
			vh.mTxtdate.setTextColor(0xFFA3A3A3);
		}else{
			vh.mTxtcontent.setTextColor(0xFFFAD145);
			vh.mTxtdate.setTextColor(0xFFFAD145);
		}
		return view;
	}
	
	public class ViewHoler{
		public View mLine;
		/*留言内容*/
		TextView mTxtcontent;
		/*留言日期*/
		TextView mTxtdate;
	}
}
