/*
 * Lists GetDictModel entries as one-line type choices from notestype_item. Entries whose clickFalg
 * is set show in bold black_other, and the rest in regular gray_66. A tap on a row hands its entry
 * to the optional OnItemClickListener. The adapter changes no flag itself, so the highlight moves
 * only after the caller changes the models and refreshes, for example through update.
 */
package com.vellatix.hyitong.distribution.adapter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.GetDictModel;

import java.util.List;

public class NotesTypeAdapter extends BaseAdapter {

    /**
     * Must not be null; getCount reads its size directly.
     */
    private List<GetDictModel> data;
    private Context mContext;
    private String isIfSpecialSupplyMember;

    public NotesTypeAdapter(Context mContext, List<GetDictModel> data) {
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

    public void update(List<GetDictModel> uplist) {
        this.data = uplist;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
         // Final so the tap handler reports this bind's entry.
         final GetDictModel item = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notestype_item, null);
            vh = new ViewHolder();
            vh.note_type_name = (TextView) convertView.findViewById(R.id.notestype_item);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();

        //内容
        setTextView(vh.note_type_name,item.getDictName());

        // Both branches set color and typeface, so a recycled row that was highlighted is reset
        // when its new entry is not.
        if(item.isClickFalg()){
            vh.note_type_name.setTextColor(mContext.getResources().getColor(R.color.black_other));
            vh.note_type_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            vh.note_type_name.setTextColor(mContext.getResources().getColor(R.color.gray_66));
            vh.note_type_name.setTypeface(Typeface.DEFAULT);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time; without a listener taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onGradViewItemClick(item);
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public TextView note_type_name;
    }

    /**
     * Empty or null names clear the old text.
     */
    public void setTextView(TextView textview,String text){
        if(!TextUtils.isEmpty(text)){
            textview.setText(text);
        }else{
            textview.setText("");
        }
    }
    /**
     * Single callback, fired with the entry of the tapped row.
     */
    public interface OnItemClickListener {
        void onGradViewItemClick (GetDictModel item);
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
        // Replaces any earlier listener; null stops tap reporting.
        this.onItemClickListener = listener;
    }
}
