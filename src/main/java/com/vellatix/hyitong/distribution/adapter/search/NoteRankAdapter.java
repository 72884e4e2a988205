/*
 * Shows NoteReadRankModel entries in rows built from note_rank_item, each with an avatar, a rank
 * picture, a nickname and read, praise and comment counts. Rows are reused through a ViewHolder in
 * the view's tag, and every bind rewrites every view, so nothing from a recycled row's earlier
 * entry remains. Rows get no click handlers; update replaces the list and triggers a redraw.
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
import com.vellatix.hyitong.distribution.model.NoteReadRankModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoteRankAdapter extends BaseAdapter {

    /**
     * Used by reference and must not be null, since getCount calls size on it.
     */
    private List<NoteReadRankModel> data;
    private Context mContext;
    public NoteRankAdapter(Context mContext, List<NoteReadRankModel> data) {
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
        return position;
    }

    public void update(List<NoteReadRankModel> uplist) {
        this.data = uplist;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Not final because no handler in this adapter captures it.
        NoteReadRankModel item = data.get(position);
        if (convertView == null) {
            // A null parent drops the XML root's layout_ attributes; lint is suppressed for this.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.note_rank_item, null);
            vh = new ViewHolder();

            vh.tv_member_Nick_Name = (TextView) convertView.findViewById(R.id.tv_member_Nick_Name);
            vh.tv_readnum = (TextView) convertView.findViewById(R.id.tv_readnum);
            vh.tv_praiseNum = (TextView) convertView.findViewById(R.id.tv_praiseNum);
            vh.tv_notesEvaluateNum = (TextView) convertView.findViewById(R.id.tv_notesEvaluateNum);
            vh.img_rank = (ImageView)convertView.findViewById(R.id.img_rank);
            vh.img_Head = (ImageView)convertView.findViewById(R.id.img_Head);

            // Kept as the tag so recycled rows reuse the looked-up views.
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();

        // Blank or null avatar paths use the default drawable; otherwise the URL joins the Consts
        // image host, the path from subStringUrl and the "!200" suffix, loaded at 200 by 200.
        if(StringUtils.isNotBlank(item.getAvatarPic())){
            ImageUtil.showPhotoToImageView(mContext,200,200 ,vh.img_Head ,R.drawable.moren,
                    Consts.getIMG_URL(mContext) + StringUtil.subStringUrl(item.getAvatarPic())  + "!200");

        }else{
            vh.img_Head.setImageResource(R.drawable.moren);
        }

        // The rank picture is requested at 50 by 70 yet uses the same "!200" suffix as the avatar;
        // a blank path falls back to the same default drawable.
        if(StringUtils.isNotBlank(item.getRankPic())){
            ImageUtil.showPhotoToImageView(mContext,50,70 ,vh.img_rank ,R.drawable.moren,
                    Consts.getIMG_URL(mContext) + StringUtil.subStringUrl(item.getRankPic()) + "!200");
        }else{
            vh.img_rank.setImageResource(R.drawable.moren);
        }

        //昵称
        setTextView(vh.tv_member_Nick_Name,item.getMemberNickName());
        //阅读数
        setTextView(vh.tv_readnum,item.getReadNum()+"");
        //点赞
        setTextView(vh.tv_praiseNum,item.getPraiseNum()+"");
        //评论数
        setTextView(vh.tv_notesEvaluateNum,item.getNotesEvaluateNum()+"");

        return convertView;
    }

    /**
     * Holds the six views of one inflated row.
     */
    private static class ViewHolder {
        public TextView tv_member_Nick_Name;
        public TextView tv_readnum;
        public TextView tv_praiseNum;
        public TextView tv_notesEvaluateNum;
        private ImageView img_rank;
        private ImageView img_Head;
    }

    /**
     * Clears the view for empty or null text, so a recycled row does not keep an old nickname
     * when the new one is missing.
     */
    public void setTextView(TextView textview,String text){
        if(!TextUtils.isEmpty(text)){
            textview.setText(text);
        }else{
            textview.setText("");
        }
    }
}
