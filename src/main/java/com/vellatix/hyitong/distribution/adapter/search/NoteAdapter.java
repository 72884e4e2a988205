/*
 * Feeds a list of NoteInfoModel items to a list view as rows built from note_item, reusing each
 * inflated row through a ViewHolder kept in its tag. Every bind loads the item's picture or a
 * default drawable and fills the text fields through setTextView, so empty values clear. It also
 * attaches fresh click handlers for the share icon, the rank icon and the row itself, and all
 * three forward the bound item to one optional OnItemClickListener. update swaps in a new list and
 * asks the view to redraw.
 */
package com.vellatix.hyitong.distribution.adapter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.NoteInfoModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoteAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView, so it must not be null; update replaces the
     * reference instead of copying items.
     */
    private List<NoteInfoModel> data;
    private Context mContext;
    private String isIfSpecialSupplyMember;

    public NoteAdapter(Context mContext, List<NoteInfoModel> data) {
        super();
        this.mContext = mContext;
        this.data = data;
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
        // The position doubles as the id, so an id names a slot, not a note, and can point to a
        // different note after update.
        return position;
    }

    public void update(List<NoteInfoModel> uplist) {
        this.data = uplist;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
         // Final so the click handlers below keep the model of this exact bind, not whatever the
         // recycled row showed before.
         final NoteInfoModel item = data.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied; the lint check for this is suppressed above.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.note_item, null);
            vh = new ViewHolder();
            vh.note_title_name = (TextView) convertView.findViewById(R.id.note_title_name);
            vh.tv_readnum = (TextView) convertView.findViewById(R.id.tv_readnum);
            vh.tv_messageNum = (TextView) convertView.findViewById(R.id.tv_messageNum);
            vh.tv_noteSource = (TextView) convertView.findViewById(R.id.tv_noteSource);
            vh.tv_createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            vh.rank_item = (ImageView)convertView.findViewById(R.id.rank_item);
            vh.share_item = (ImageView)convertView.findViewById(R.id.share_item);
            vh.item_Img = (ImageView)convertView.findViewById(R.id.item_Img);

            // Storing the holder lets a recycled row skip the findViewById lookups in the else
            // branch.
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();

        // Null, empty and whitespace-only paths fall back to the default drawable; otherwise the
        // URL is the image host from Consts, then the path from subStringUrl, then the fixed
        // suffix "!200", shown at 200 by 200 with the default as placeholder.
        if(StringUtils.isNotBlank(item.getPicUrl())){
            ImageUtil.showPhotoToImageView(mContext,200,200 ,vh.item_Img ,R.drawable.moren ,
                    Consts.getIMG_URL(mContext) + StringUtil.subStringUrl(item.getPicUrl())  + "!200");

        }else{
            // Set explicitly so a recycled row does not keep the previous item's picture.
            vh.item_Img.setImageResource(R.drawable.moren);
        }

        //内容
        setTextView(vh.note_title_name,item.getShowTitle());
        //阅读数
        setTextView(vh.tv_readnum,item.getReadNum() + "（累计"+item.getReadAllNum() +"）");
        //评论数
        setTextView(vh.tv_messageNum,item.getMessageNum()+"");
        //来源
        setTextView(vh.tv_noteSource,item.getNoteSource());
        //日期
        setTextView(vh.tv_createDate,item.getCreateDate());

        //分享
        vh.share_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is looked up at tap time, so one set after binding still gets
                // the click; with none set the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onShare(item);
                }
            }
        });
        //排行
        vh.rank_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRankClick(item);
                }
            }
        });
        //查看内容
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public TextView note_title_name;
        public TextView tv_readnum;
        public TextView tv_messageNum;
        public TextView tv_noteSource;
        public TextView tv_createDate;
        private ImageView rank_item;
        private ImageView share_item;
        private ImageView item_Img;
    }

    /**
     * Empty or null text clears the TextView, so a recycled row never keeps an earlier row's value.
     */
    public void setTextView(TextView textview,String text){
        if(!TextUtils.isEmpty(text)){
            textview.setText(text);
        }else{
            textview.setText("");
        }
    }


    /**
     * Each callback gets the model bound to the tapped row: onShare from the share icon,
     * onRankClick from the rank icon, onItemClick from the rest of the row.
     */
    public interface OnItemClickListener {
        void onShare(NoteInfoModel item);
        void onItemClick (NoteInfoModel item);
        void onRankClick (NoteInfoModel item);
    }



    /**
     * 定义接口实例
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 连接接口实例的 set 方法，完成真正的赋值
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept; a new call replaces it and null turns all three callbacks
        // off.
        this.onItemClickListener = listener;
    }
}
