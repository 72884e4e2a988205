/*
 * Lists promotable attractions, services and homestays in a ListView, with one myfind_item row per
 * ServiceModel. Each row shows a type badge, the first picture, the title, the creation date, the
 * price and the rebate. A share icon on each row hands its model to an OnItemClickListener. update
 * replaces the list and refreshes the view, and a null list counts as zero rows.
 */
package com.vellatix.hyitong.distribution.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ServiceModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExtensionServiceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by update; getItem reads it directly, so positions always refer to the current
     * list.
     */
    private List<ServiceModel> list;

    public ExtensionServiceAdapter(Context context, List<ServiceModel> datas) {
        mContext = context;
        list = datas;

    }

    /**
     * 陪配器数据更新
     *
     * @param uplist
     */
    public void update(List<ServiceModel> uplist) {
        this.list = uplist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ServiceModel model = (ServiceModel) getItem(position);
        Viewholder vh;
        // New rows are inflated and their views cached in the tag. Recycled rows reuse the cached
        // holder, so each field is set again below.
        if (convertView == null) {
            vh = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myfind_item, parent, false);
            vh.image = (ImageView) convertView.findViewById(R.id.item_image);
            vh.name = (TextView) convertView.findViewById(R.id.goods_name);
            vh.share = (ImageView) convertView.findViewById(R.id.item_share);
            vh.date = (TextView) convertView.findViewById(R.id.item_date);
            vh.postType = (TextView)convertView.findViewById(R.id.type_item);
            vh.price = (TextView) convertView.findViewById(R.id.item_price);
            vh.fanli = (TextView) convertView.findViewById(R.id.item_fanli);
            convertView.setTag(vh);
        } else {
            vh = (Viewholder) convertView.getTag();
        }
        /**
         * 景点(5)，服务(6)，民宿(7)
         */
        if (5 == model.getPostType()) {
            vh.postType.setText("景点");
            vh.postType.setBackgroundResource(R.drawable.red_shape_bg);
        } else if (6 == model.getPostType()) {
            vh.postType.setText("服务");
            vh.postType.setBackgroundResource(R.drawable.yellow_shape_bg);
        } else if (7 == model.getPostType()) {
            vh.postType.setText("民宿");
            vh.postType.setBackgroundResource(R.drawable.red_shape_bg);
        }

        // isNotBlank treats null, empty and whitespace-only strings alike, and all three fall
        // through to the default image.
        if(StringUtils.isNotBlank(model.getPicUrls())){
            // Picture URLs are grouped by "|||" and separated within a group by "|", and only the
            // first URL of the first group is shown. For "a.jpg|b.jpg|||c.jpg", strs[0] is
            // "a.jpg|b.jpg" and picUrl[0] is "a.jpg".
            String[] strs = model.getPicUrls().split("\\|\\|\\|");
            String[] picUrl = strs[0].split("\\|");
            ImageUtil.showPhotoToImageView(mContext,200,200,
                    vh.image,R.drawable.moren,
                    Consts.getIMG_URL(mContext)+picUrl[0]);
        }else{
            // The default image is set explicitly so a recycled row does not keep another
            // service's picture.
            vh.image.setImageResource(R.drawable.moren);
        }

        // Appending "" turns a null title or date into the text "null" instead of passing null to
        // setText.
        vh.name.setText(model.getTitle()+ "");
        vh.date.setText(model.getCreateDate()+ "");
        // The listener field is read at click time, so a listener registered after binding still
        // receives the tap; with no listener registered, the tap is ignored.
        vh.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.shareClick(model);
                }
            }
        });
        // Row taps get a listener that does nothing, so only the share icon reaches the
        // OnItemClickListener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        try
        {
            // If Float.valueOf throws a NumberFormatException, the rebate line is skipped as well,
            // and the error is only logged.
            NumberFormatUtils.setTextContext(vh.price,Float.valueOf(model.getPrice()),"￥");
            NumberFormatUtils.setTextContext(vh.fanli,model.getRebateAmount(),"推广返利￥：");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Receives the whole ServiceModel of the row whose share icon was tapped.
     */
    public interface OnItemClickListener{
         void shareClick(ServiceModel model);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class Viewholder {
        public ImageView image;
        public TextView postType;
        public TextView name;
        public ImageView share;
        public TextView date;
        public TextView price;
        public TextView fanli;
    }
}
