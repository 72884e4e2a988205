/*
 * Shows the line items of an order in a ListView, with one orderdetailsinfo_item row per item
 * showing its product image and name. The saleType given at construction picks how the remaining
 * fields are laid out. Type 1 shows price, member points, colour and size, and quantity. Type 2
 * shows a single reservation date, price and quantity. Any other value shows a from–to reservation
 * range and blanks the specs and quantity fields. Dates go through getDateStr, which accepts
 * either a wrapped or a plain millisecond string. Tapping an image opens BrowsePicAndVideoActivity
 * over every item's picture, starting at the tapped one.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.model.DetailsInfo;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DateUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailsInfoAdapter extends BaseAdapter {
    private Context mContext;

    private List<DetailsInfo> date;
    /**
     * Sale type is fixed for the adapter's life, so every row is laid out by the same branch.
     */
    private int mSaleType;
    public OrderDetailsInfoAdapter(Context context, List<DetailsInfo> list,int saleType) {
        this.mSaleType = saleType;
        this.mContext = context;
        this.date = list;

    }

    @Override
    public int getCount() {
        return date.size();
    }


    @Override
    public Object getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DetailsInfo item = (DetailsInfo) getItem(position);
        ViewHoler vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.orderdetailsinfo_item, null);
            vh = new ViewHoler();
            vh.Img = (ImageView) view.findViewById(R.id.pro_img);
            vh.Name = (TextView) view.findViewById(R.id.pro_name);
            vh.Price = (TextView) view.findViewById(R.id.pro_price);
            vh.Points = (TextView) view.findViewById(R.id.pro_points);
            vh.Specs = (TextView) view.findViewById(R.id.pro_specs);
            vh.Specsnum = (TextView) view.findViewById(R.id.pro_specsnum);
            view.setTag(vh);
        } else {
            vh = (ViewHoler) view.getTag();
        }

        ImageUtil.showPhotoToImageView(mContext, 200, 200, vh.Img,
                R.drawable.moren, Consts.getIMG_URL(mContext)
                        + item.getProductPic());
        vh.Name.setText(item.getProductName());

        if (1 == mSaleType) {//商品
            //积分
            if (Float.valueOf(item.getMemberPoints()) > 0.00f) {
                vh.Points.setVisibility(View.VISIBLE);
                vh.Points.setText((item.getMemberPoints() + "").replace(".00", "") + "积分");
            } else {
                vh.Points.setVisibility(View.GONE);
            }
            // replace removes every ".00" in the text, so 99.00 prints as "￥ 99" while 99.50 stays
            // unchanged.
            vh.Price.setText("￥ " + (item.getPrice() + "").replace(".00", ""));
            vh.Specs.setText(item.getColor() + "  " + item.getFreeSize());
            vh.Specsnum.setText("X" + item.getQuantity());
        } else {
            // Points apply only to sale type 1, so the view is hidden for every other type.
            vh.Points.setVisibility(View.GONE);
            if (2 == mSaleType) {//一日

                if (StringUtils.isEmpty(item.getOrderDateFrom())) {
                    vh.Price.setText("预定时间：" + "无");

                } else {
                    vh.Price.setText("预定时间："
                            + DateUtil.ms2Date(getDateStr(item.getOrderDateFrom()), "yyyy-MM-dd"));
                }
                vh.Specs.setText("￥ "+(item.getPrice()+ "").replace(".00", ""));
                vh.Specsnum.setText("X" + (item.getQuantity()));


            } else {//多日
                // Both ends must be present to show the range; if either one is empty, the text
                // falls back to 无.
                if (!StringUtils.isEmpty(item.getOrderDateFrom())&&!StringUtils.isEmpty(item.getOrderDateTo())) {
                    vh.Price.setText("预定时间：\n"
                            + DateUtil.ms2Date(getDateStr(item.getOrderDateFrom()), "yyyy-MM-dd")
                            + "至" + DateUtil.ms2Date(getDateStr(item.getOrderDateTo()), "yyyy-MM-dd"));
                } else {
                    vh.Price.setText("预定时间："
                            + "无");
                }
                vh.Specs.setText("");
                vh.Specsnum.setText("");
            }
        }

        // A new listener is set on each bind and captures this call's position, so a recycled row
        // opens the viewer at its current item.
        vh.Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browsePicAndVideo(date, position);
            }
        });
        return view;
    }

    public class ViewHoler {
        ImageView Img;
        TextView Name;
        TextView Price;
        TextView Points;
        TextView Specs;
        TextView Specsnum;
    }

    /**
     * Strings containing "Date" are read from characters 6 to 18, so "/Date(1500000000000)/" gives
     * 1500000000000. Any other string is parsed whole, so "1500000000000" gives the same value.
     * Non-numeric input throws NumberFormatException.
     */
    public long getDateStr(String date) {
        long d = System.currentTimeMillis();
        if (date.indexOf("Date") != -1) {
            d = Long.parseLong(date.substring(6, 19));
        } else {
            d = Long.parseLong(date);
        }
        return d;
    }

    /**
     * Builds the viewer's list from every item, not just the tapped one, and uses the same full
     * URL as both the local and the network address. The list travels as a JSON string extra, and
     * position goes in as index so the viewer opens on the tapped picture.
     */
    private void browsePicAndVideo(List<DetailsInfo> list, int position) {
        List<PicUrlModel> previewlist = new ArrayList<PicUrlModel>();
        for (DetailsInfo item : list) {
            PicUrlModel model = new PicUrlModel();
            model.setLocalUrl(Consts.getIMG_URL(mContext) + item.getProductPic());
            model.setNetUrl(Consts.getIMG_URL(mContext) + item.getProductPic());
            previewlist.add(model);
        }
        Intent intent = new Intent();
        intent.putExtra("PicUrlInfo", JSON.toJSONString(previewlist));
        intent.putExtra("index", position);
        intent.setClass(mContext, BrowsePicAndVideoActivity.class);
        mContext.startActivity(intent);

    }

}
