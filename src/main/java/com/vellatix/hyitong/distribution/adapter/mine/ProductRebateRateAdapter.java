/*
 * Lists products with picture, name, code, price and commission rate, reading the private list
 * that the constructor or update supplies. Text fields go through setTextView, which leaves a view
 * unchanged when the new text is empty.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;

import java.util.List;

public class ProductRebateRateAdapter extends BaseAdapter {
	private Context mContext;
	private List<ItemModel> data;
	public ProductRebateRateAdapter(Context context,List<ItemModel> model) {
		this.mContext=context;
		this.data=model;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public void update(List<ItemModel> uplist) {
		this.data = uplist;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ItemModel item = data.get(position);
		ViewHolder vh;
		if(view == null){
//               内部加载我们的xml文件 调用LayoutInflater的方法
			view = LayoutInflater.from(mContext).inflate(R.layout.product_tebaterate_item, null);
			vh = new ViewHolder();
//                获取商品Item的各个UI组件

			vh.recommend_title_name= (TextView) view.findViewById(R.id.recommend_title_name);//商品标题
			vh.recommend_title_money= (TextView) view.findViewById(R.id.recommend_title_money);//商品价格
			vh.recommend_refcode= (TextView) view.findViewById(R.id.recommend_refcode);//商品编码
			vh.recommend_rebaterate = (TextView) view.findViewById(R.id.recommend_rebaterate);//商品返佣率
			vh.item_Img = (ImageView) view.findViewById(R.id.item_img1);

			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		//获取图片
		ImageUtil.showPhotoToImageView(mContext, 200, 200, vh.item_Img, R.drawable.moren, Consts.getIMG_URL(mContext) + StringUtil.subStringUrl(item.getSelectedPicURL()) + "!200");
		setTextView(vh.recommend_title_name, item.getProductName());
		setTextView(vh.recommend_refcode, item.getRefCode());
		// Every ".00" is removed, so "12.00" shows as "￥12" while "12.50" stays "￥12.50". The
		// currency sign keeps this text non-empty, so setTextView always applies it.
		setTextView(vh.recommend_title_money, "￥" + item.getProductPrice().replace(".00",""));
		// Written directly rather than through setTextView; a rate of "5.00" shows as "佣金: 5%".
		vh.recommend_rebaterate.setText("佣金: " + item.getRebateRate().replace(".00","") + "%");

		return view;
	}
	/**
	 * Skips null or empty text, so on a recycled row an empty name or code leaves the previous
	 * product's text in place.
	 */
	public void setTextView(TextView textView,String text){
		if(!(TextUtils.isEmpty(text))){
			textView.setText(text);
		}
	}
	private static class ViewHolder{
		public TextView recommend_title_name;//标题
		public TextView recommend_title_money;//价格
		public TextView recommend_refcode;//商品编码
		public TextView recommend_rebaterate;//佣金比例
		private ImageView item_Img;//商品图片
	}
}
