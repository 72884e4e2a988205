/*
 * Renders selectable rows that show a model's activity name, in one of two modes chosen by the
 * constructor's int. Mode 1 shows a delete icon that reports the row's model to the listener set
 * through setDeleteClickListener. Any other mode shows an add area whose checkbox mirrors the
 * model's choose flag. The stored list reference is read directly by getCount, getItem and getView
 * and is replaced by update.
 */
package com.vellatix.hyitong.distribution.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CommonInfoModel;

import java.util.List;

public class SelectClassfiyAdapter extends BaseAdapter {
	public Context mContext;
	public List<CommonInfoModel> data;
	public OnDeleteClickListener mOnClickListener;
	public int mType;
	public SelectClassfiyAdapter(Context context,List<CommonInfoModel> model,int type) {
		this.mContext=context;
		this.data=model;
		this.mType=type;
	}
	
	public void update(List<CommonInfoModel> uplist) {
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

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final CommonInfoModel info=(CommonInfoModel) getItem(pos);
		ViewHolder vh;
		if(view==null){
			view=LayoutInflater.from(mContext).inflate(R.layout.has_addpro_activity, null);
			vh=new ViewHolder();
			vh.TxtName= (TextView) view.findViewById(R.id.item_TxtName);
			vh.delBtn=(ImageView) view.findViewById(R.id.del_btn);
			vh.LL_add_Btn = (LinearLayout) view.findViewById(R.id.ll_add_btn);
			vh.Add_Btn = (CheckBox) view.findViewById(R.id.add_btn);
			view.setTag(vh);
		}else vh=(ViewHolder) view.getTag();
		
		// Only the current mode's widgets are touched here. As long as mType keeps its constructor
		// value, every recycled row went through the same branch and carries the same visibility.
		if(1==mType){
			vh.delBtn.setVisibility(View.VISIBLE);
			// Attached during binding, but mOnClickListener is looked up only when clicked, so
			// registering the listener later still works.
			vh.delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnClickListener != null){
						mOnClickListener.deleteClick(info);
					}
				}
			});
		} else {
			vh.LL_add_Btn.setVisibility(View.VISIBLE);
			// An isChoose of "0" checks the box; any other value, null included, clears it. No
			// listener is attached to the checkbox in this adapter.
			if ("0".equals(info.getIsChoose())){
				vh.Add_Btn.setChecked(true);
			}else {
				vh.Add_Btn.setChecked(false);
			}
		}
		vh.TxtName.setText(info.getActivityName());

		return view;
	}
	
	 private static class ViewHolder{
		 TextView TxtName;
		 ImageView delBtn;
		 CheckBox Add_Btn;
		LinearLayout LL_add_Btn;
	 }
	 public void setDeleteClickListener(OnDeleteClickListener onItemClickListener){
		 this.mOnClickListener=onItemClickListener;
	 }
	public interface OnDeleteClickListener{
		void deleteClick(CommonInfoModel info);
	}
}
