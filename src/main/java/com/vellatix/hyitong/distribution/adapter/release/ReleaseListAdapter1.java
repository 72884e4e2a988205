/*
 * Binds ReleaseModel entries to RecyclerView rows inflated from the release_item1 layout.
 * MyViewHolder caches each row's views at creation, and onBindViewHolder copies the title, English
 * name, introduction, image and switch-icon visibility from the model at the bound position. Row
 * taps and switch-icon taps are reported to the OnItemClickListener with that position. Handlers
 * are attached only when a listener exists at bind time, so setOnItemClickListener has to run
 * before the list is shown.
 */
package com.vellatix.hyitong.distribution.adapter.release;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ReleaseModel;

import java.util.List;

public class ReleaseListAdapter1 extends RecyclerView.Adapter<ReleaseListAdapter1.MyViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called; bind checks it and skips attaching
     * handlers while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly on
     * every call.
     */
    private List<ReleaseModel> releaseModels;
    public ReleaseListAdapter1(List<ReleaseModel> releaseModels, Context context){
        this.releaseModels = releaseModels;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout's size attributes.
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.release_item1, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReleaseModel releaseModel = releaseModels.get(position);
        // Empty or null text clears the view, so a recycled row does not keep the previous
        // item's text.
        setTextContext(holder.item_title_name,releaseModel.getTitleName());
        setTextContext(holder.item_title_english_name,releaseModel.getTitle_English_Name());
        setTextContext(holder.item_content_introduction,releaseModel.getContent_IntroDuction());
        // Visibility is written in both branches so a reused row does not inherit the previous
        // item's icon state.
        if(releaseModel.getIfShowSwitchAccount()){
            holder.item_img_switch_account.setVisibility(View.VISIBLE);
        }else {
            holder.item_img_switch_account.setVisibility(View.GONE);
        }
        // The model supplies a drawable resource id here, so the image comes from app resources.
        holder.item_img.setImageResource(releaseModel.getReleaseImg());
        // Handlers capture the position given to this bind and report only that index.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    mOnItemClickListener.onClick(position);
                }
            });
            holder.item_img_switch_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    mOnItemClickListener.onClickSwitch(position);
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return releaseModels.size();
    }
    /**
     * Finds the five views once per created row, so rebinding a recycled row never searches the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;
        TextView item_title_name;
        TextView item_title_english_name;
        TextView item_content_introduction;
        ImageView item_img_switch_account;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_img_switch_account = (ImageView) itemView.findViewById(R.id.switch_account_img);
            item_title_name = (TextView) itemView.findViewById(R.id.item_title_name);
            item_title_english_name = (TextView) itemView.findViewById(R.id.item_title_english_name);
            item_content_introduction = (TextView) itemView.findViewById(R.id.item_content_introduction);
        }
    }

    /**
     * Clears the view for empty or null content, so old text does not survive on recycled
     * rows.
     */
    public void setTextContext(TextView t,String content){
        if(TextUtils.isEmpty(content)){
            t.setText("");
            return;
        }
        t.setText(content);
    }

    /**
     * RecyclerView的Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the bound position when a row is tapped anywhere outside the switch icon.
         */
        void onClick(int position);
        /**
         * Receives the bound position when the switch icon is tapped; rows with a GONE icon never
         * trigger it.
         */
        void onClickSwitch(int position);
    }
    /**
     * 设置item的点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Rows already bound keep the handlers they had, since this does not request a rebind.
        this.mOnItemClickListener=onItemClickListener;
    }

}
