/*
 * Feeds a ListView of leave-message entries. getView inflates leave_message_item only when no row
 * is recycled and keeps its views in a ViewHolder tag. It then fills in the sender name, comment,
 * avatar and creation date from the item at that position. updateList swaps the backing list and
 * notifies the ListView so it redraws with the new entries.
 */
package com.vellatix.hyitong.distribution.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.LeaeMessageModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageAdapter extends BaseAdapter {
    Context mContext;
    /**
     * 留言基本信息
     */
    List<LeaeMessageModel> data;

    public MessageAdapter(Context context, List<LeaeMessageModel> date) {
        this.mContext = context;
        this.data = date;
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
        // Positions double as ids, so an id does not follow an entry across updateList calls.
        return position;
    }

    /**
     * 注入数据
     *
     * @param list
     */
    public void updateList(List<LeaeMessageModel> list) {
        // The new list is held by reference; changes made to it later show after the next notify.
        this.data = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        LeaeMessageModel item = (LeaeMessageModel) getItem(position);
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its views are
        // cached in the tag. Otherwise the holder stored in the tag is read back.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.leave_message_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.mName = (TextView) view.findViewById(R.id.item_name);
            viewHolder.mMessage = (TextView) view.findViewById(R.id.item_message);
            viewHolder.mTime = (TextView) view.findViewById(R.id.itme_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The name is written only when it is non-empty. The comment is always written, so a null
        // comment shows as " null".
        if (!StringUtils.isEmpty(item.getSenderName())) {
            viewHolder.mName.setText(" " + item.getSenderName());
        }
        viewHolder.mMessage.setText(" " + item.getComment());
        try {

            // The avatar URL is the image base from Consts plus the item's relative path, loaded
            // at 100x100 with moren as the placeholder.
            ImageUtil.showPhotoToImageView(mContext, 100, 100,
                    viewHolder.mImg, R.drawable.moren, Consts.getIMG_URL(mContext)
                            + item.getAvatarPic());
            viewHolder.mTime.setText("" + item.getCreateDate());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView mImg;
        public TextView mName;
        public TextView mMessage;
        public TextView mTime;
    }
}
