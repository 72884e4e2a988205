/*
 * Lists the child logistics numbers of an order in a RecyclerView, labelling each row with a
 * 1-based index and the model's Chinese logistics number. Clicking a row hands its adapter
 * position to the OnItemClickListener supplied in the constructor, and the caller decides what to
 * open.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ChildLogisticsModel;

import java.util.List;

public class ChildLogisticsNoAdapter extends RecyclerView.Adapter<ChildLogisticsNoAdapter.MyViewHolder> {

    private List<ChildLogisticsModel> data;
    private Context context;
    private OnItemClickListener listener;

    /**
     * The listener is called on every row click without a null check, so a non-null one must be
     * passed here.
     */
    public ChildLogisticsNoAdapter(List<ChildLogisticsModel> data, Context context,OnItemClickListener listener){
        this.data = data;
        this.context = context;
        this.listener = listener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TxtDesc;
        public MyViewHolder(View itemView) {
            super(itemView);
            TxtDesc = (TextView) itemView.findViewById(R.id.track_Desc);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating with the parent and false gives the row the parent's layout parameters while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.look_child_logistics_layout,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ChildLogisticsModel info = data.get(position);
        // Rows are numbered from 1, so position 0 shows 物流单号1： followed by the logistics number.
        final int number = position +1 ;
        // A new click listener is set on every bind, so a recycled holder reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        setTextContext(holder.TxtDesc,"物流单号"+number+"："+info.getLogisticsNoCn());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null or empty content leaves the TextView unchanged instead of clearing it.
     */
    public void setTextContext(TextView textView , String  content){
        if (TextUtils.isEmpty(content)){
            return;
        }else{
            textView.setText(content);
        }
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
