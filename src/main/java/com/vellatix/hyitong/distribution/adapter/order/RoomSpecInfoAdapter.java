/*
 * Lists the per-date room specs of an order in a ListView, with one room_spec_item row per spec
 * showing its date, room count and price. update swaps the backing list and redraws.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.OrderInfoModel;
import com.vellatix.hyitong.distribution.utils.NumberFormatUtils;

import java.util.List;

public class RoomSpecInfoAdapter extends BaseAdapter {
    private Context mContext;

    private List<OrderInfoModel.RoomSpec> date;

    public RoomSpecInfoAdapter(Context context, List<OrderInfoModel.RoomSpec> list) {
        this.mContext = context;
        this.date = list;

    }

    /**
     * Takes the new list by reference; getCount and getView read from it after this call.
     */
    public void update(List<OrderInfoModel.RoomSpec> uplist) {
        this.date = uplist;
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        OrderInfoModel.RoomSpec item = (OrderInfoModel.RoomSpec) getItem(position);
        ViewHoler vh;
        // Rows are inflated only when no view is recycled; a reused row gets its holder back from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.room_spec_item, null);
            vh = new ViewHoler();
            vh.time = (TextView) view.findViewById(R.id.itme_time);
            vh.num = (TextView) view.findViewById(R.id.item_num);
            vh.price = (TextView) view.findViewById(R.id.item_price);
            view.setTag(vh);
        } else {
            vh = (ViewHoler) view.getTag();
        }
        vh.time.setText(item.getDate());
        // A count of 2 shows as "X2（间）".
        vh.num.setText("X" +item.getNum()+"（间）");
        // Only a positive price is formatted with the ￥ prefix. Zero or a negative price clears
        // the field, so a recycled row does not keep an old price.
        if (0 < item.getPrice()) {
            NumberFormatUtils.setTextContext(vh.price, item.getPrice(), "￥ ");
        } else {
            vh.price.setText("");
        }

        return view;
    }

    public class ViewHoler {
        TextView time, num;
        TextView price;

    }
}
