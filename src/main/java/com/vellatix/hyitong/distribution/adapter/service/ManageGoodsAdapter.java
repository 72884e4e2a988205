/*
 * Shows managed goods in a RecyclerView, with one manage_goods_item row per GoodsModel. The type
 * string fixed at construction picks the row mode: "3" shows a revenue figure and hides the delete
 * icon, and any other value shows the delete icon and hides revenue. Tapping delete hands the
 * row's model to the registered OnItemClickListener. Prices and revenue are formatted without
 * digit grouping.
 */
package com.vellatix.hyitong.distribution.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.GoodsModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.text.NumberFormat;
import java.util.List;

public class ManageGoodsAdapter extends RecyclerView.Adapter<ManageGoodsAdapter.MyViewHolder>{
    private List<GoodsModel> data ;
    private Context context;
    /**
     * Compared with "3" on every bind; a null type selects delete mode, because "3".equals(null)
     * is false.
     */
    private String mType;
    public ManageGoodsAdapter(List<GoodsModel> data, Context context,String type){
        this.data = data;
        this.context = context;
        this.mType = type;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.manage_goods_item, parent, false));
        return (MyViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GoodsModel info = data.get(position);
        // 类型 "3" 显示收益，隐藏删除按钮
        if("3".equals(mType)){
            // Both branches set both views, because a recycled holder keeps the visibility from
            // its previous bind.
            holder.delet_img.setVisibility(View.GONE);
            holder.item_revenueMoney.setVisibility(View.VISIBLE);
        }else{
            holder.item_revenueMoney.setVisibility(View.GONE);
            holder.delet_img.setVisibility(View.VISIBLE);
        }
        if (info.isIfDistributorProduct()){
            holder.item_isSelf.setText("供货方");
        }else{
            holder.item_isSelf.setText("自营");
        }
        // setTextContext skips empty titles, so an empty title leaves the text from the holder's
        // previous bind.
        setTextContext(holder.item__name,info.getProductTitle());
        ImageUtil.showPhotoToImageView(context,200,200,
                holder.item_img,R.drawable.moren,
                Consts.getIMG_URL(context)+info.getProductPicUrl());

        // The listener field is checked at click time, so registering after binding still works.
        // The captured model identifies the row even if positions shift later.
        holder.delet_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!= null){
                    mOnItemClickListener.deleteClick(info);
                }
            }
        });

        try
        {
            NumberFormat nf = NumberFormat.getInstance();
            // Without grouping, 1234.5 formats as 1234.5 rather than 1,234.5 in comma-grouping
            // locales. The "￥" and "收益  ￥" prefixes make both strings non-empty, so setTextContext
            // always writes them.
            nf.setGroupingUsed(false);
            setTextContext(holder.item_price, "￥" +  nf.format(info.getPrice()));
            setTextContext(holder.item_revenueMoney, "收益  ￥" + nf.format(info.getSalesRevenue()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img,delet_img;
        TextView item__name,item_price,item_revenueMoney;
        TextView item_isSelf;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_img = (ImageView) itemView.findViewById(R.id.item_image);
            delet_img = (ImageView) itemView.findViewById(R.id.item_delet_img);
            item__name = (TextView) itemView.findViewById(R.id.item__name);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_revenueMoney = (TextView) itemView.findViewById(R.id.item_revenueMoney);
            item_isSelf = (TextView) itemView.findViewById(R.id.item_IsSelf);
        }
    }
    /**
     * Null or empty content leaves the view's current text untouched, and any other content
     * replaces it.
     */
    public void setTextContext(TextView textView,String content){
        if(TextUtils.isEmpty(content)){
            return;
        }
        textView.setText(content);
    }


    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * The argument is the tapped row's GoodsModel object.
         */
        void deleteClick(GoodsModel position);

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
