/*
 * Binds a list of logistics tracking entries to RecyclerView rows, with one inflated
 * look_logistics_item per entry. The first row gets a yellow track icon and a background colour on
 * its first line view, and every other row gets a gray icon. The state passed to the constructor
 * decides how the time is shown: 1 shows the track date string as given, and any other value reads
 * the string as an embedded millisecond timestamp and formats it.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.LogisticsModel;
import com.vellatix.hyitong.distribution.utils.DateUtil;

import java.util.List;

public class LookLogisticsAdapter extends RecyclerView.Adapter<LookLogisticsAdapter.MyViewHolder> {
    private Context context;
    private List<LogisticsModel> data;
    /**
     * Time display mode fixed at construction; only the value 1 is treated specially in
     * onBindViewHolder.
     */
    private int state = 0;

    public LookLogisticsAdapter(List<LogisticsModel> data, Context context, int state) {
        this.data = data;
        this.context = context;
        this.state = state;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.look_logistics_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LogisticsModel info = data.get(position);
        // Position 0 is the first entry of the list, so the list's order decides which tracking
        // step gets the yellow icon.
        if (position == 0) {
            holder.Line01.setBackgroundColor(context.getResources().getColor(R.color.item_unpress_bkg));
            holder.img.setImageResource(R.drawable.yellow_track);
        } else {
            holder.img.setImageResource(R.drawable.gray_track);
        }
        setTextContext(holder.TxtDesc, info.getStatusDesc());
        if (state == 1) {
            setTextContext(holder.TxtTime, info.getTrackDate());
        } else {
            String format = "yyyy/MM/dd HH:mm:ss";
            // Characters 6 to 18 are parsed as epoch milliseconds, e.g. "/Date(1500000000000)/"
            // yields 1500000000000. A shorter or non-numeric string throws here.
            setTextContext(holder.TxtTime, DateUtil.ms2Date(Long.parseLong(info.getTrackDate().substring(6, 19)), format));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once per inflated row so that each bind reuses them without further
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView TxtDesc, TxtTime, Line01, Line02;

        public MyViewHolder(View itemView) {
            super(itemView);
            TxtDesc = (TextView) itemView.findViewById(R.id.track_Desc);
            TxtTime = (TextView) itemView.findViewById(R.id.track_Time);
            img = (ImageView) itemView.findViewById(R.id.track_img);
            Line01 = (TextView) itemView.findViewById(R.id.track_line01);
            Line02 = (TextView) itemView.findViewById(R.id.track_line02);

        }
    }

    /**
     * Empty or null content clears the view, so a recycled row does not show a previous item's
     * value.
     */
    public void setTextContext(TextView t, String content) {
        if (TextUtils.isEmpty(content)) {
            t.setText("");
            return;
        }
        t.setText(content);
    }
}
