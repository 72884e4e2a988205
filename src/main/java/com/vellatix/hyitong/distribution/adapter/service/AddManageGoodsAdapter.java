/*
 * Lists goods in a ListView with a checkbox on each row so the user can pick products to add. Each
 * GoodsModel carries its own selected flag, and getView copies that flag into the checkbox.
 * Tapping the checkbox area flips the flag, adds or removes the product ID in the list passed to
 * setProIDs, and redraws the list. setProIDs must be called before the first tap because the click
 * handler writes to that list. update swaps in a new data list and refreshes the view.
 */
package com.vellatix.hyitong.distribution.adapter.service;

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
import com.vellatix.hyitong.distribution.model.GoodsModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.text.NumberFormat;
import java.util.List;

public class AddManageGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced wholesale by update; it may be null, and getCount then reports zero rows.
     */
    private List<GoodsModel> date ;
    /**
     * Shared with the caller: selections are written into this same list object, so the caller
     * sees the chosen IDs without a callback.
     */
    private List<String> proIDs;

    public AddManageGoodsAdapter(Context context,List<GoodsModel> list) {
        mContext = context;
        this.date = list;

    }
    public void update(List<GoodsModel> uplist) {
        this.date = uplist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return date == null ? 0: date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setProIDs(List<String> proIDs) {
        this.proIDs = proIDs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsModel model = (GoodsModel) getItem(position);
        final Viewholder vh;
        // Views are inflated and looked up only for new rows. Recycled rows reuse the Viewholder
        // stored in the tag, so every field below is set again on each call.
        if (convertView == null ) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_goods_item, parent, false);
            vh = new Viewholder();
            vh.image = (ImageView) convertView.findViewById(R.id.item_image);
            vh.choose_img = (CheckBox) convertView.findViewById(R.id.item_choose_img);
            vh.ll_choose = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
            vh.name = (TextView) convertView.findViewById(R.id.item__name);
            vh.salesvolume = (TextView) convertView.findViewById(R.id.item_salesvolume);
            vh.price = (TextView) convertView.findViewById(R.id.item_price);
            vh.IsSelf = (TextView) convertView.findViewById(R.id.item_IsSelf);
            convertView.setTag(vh);
        } else {
            vh = (Viewholder) convertView.getTag();
        }
        if (model.isIfDistributorProduct()){
            vh.IsSelf.setText("供货方");
        }else{
            vh.IsSelf.setText("自营");
        }
        ImageUtil.showPhotoToImageView(mContext,200,200,
                vh.image,R.drawable.moren,
                Consts.getIMG_URL(mContext)+model.getPicture());

        // The checkbox state comes from the model rather than from the view, because a recycled
        // row would otherwise show another item's check.
        vh.choose_img.setChecked(model.getIfSelect());
        vh.name.setText(model.getShowTitle()+ "");
        vh.salesvolume.setText("销量："+model.getSaledNum());
        // Tapping anywhere in the checkbox area toggles selection, and the current checkbox state
        // decides the direction: a checked row is unselected and its ID removed, while an
        // unchecked row is selected and its ID added.
        vh.ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.choose_img.isChecked()) {
                    model.setIfSelect(false);
                    vh.choose_img.setChecked(false);
                    proIDs.remove(model.getProductID());
                } else {
                    model.setIfSelect(true);
                    vh.choose_img.setChecked(true);
                    proIDs.add(model.getProductID());
                }
                // Redraws every row so each checkbox again matches its model's flag.
                notifyDataSetChanged();
            }
        });
        try {
            NumberFormat nf = NumberFormat.getInstance();
            // Turning grouping off keeps separators out of large prices; for example, 12345.5
            // shows as ￥12345.5 rather than ￥12,345.5 in locales that group digits with commas.
            nf.setGroupingUsed(false);
            vh.price.setText("￥" + nf.format(model.getPrice()));
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds one row's child views in the row's tag.
     */
    public class Viewholder {
        public ImageView image;
        public CheckBox choose_img;
        public LinearLayout ll_choose;
        public TextView name;
        public TextView salesvolume;
        public TextView price;
        public TextView IsSelf;
    }
}
