/*
 * Shows a list of countries with their dialing codes in a RecyclerView, with one country_item row
 * per CountryModel. The adapter keeps the list it was given and reads it on every bind, so the
 * list must not change without the RecyclerView being notified. Row taps go to an
 * OnItemClickListener registered through setOnItemClickListener, and the listener receives the
 * bound position rather than the model.
 */
package com.vellatix.hyitong.distribution.adapter.selectcity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.CountryModel;

import java.util.List;

/**   
 * @Description: 区号
 */
public class SelectCountryAdapter extends RecyclerView.Adapter<SelectCountryAdapter.MyViewHolder> {

    /**
     * Stored as passed and not copied; the row count and the row data both come straight from this
     * list.
     */
    private List<CountryModel> mCountryModel;//国家数据
    private Context context;
    
    public SelectCountryAdapter(List<CountryModel> countryModels, Context context)
    {
    	this.mCountryModel = countryModels;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder = new MyViewHolder(LayoutInflater.
                from(context).inflate(R.layout.country_item, parent, false));
        return (MyViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CountryModel countryModel = mCountryModel.get(position);
        // An empty name or code clears the recycled view's previous text.
        setTextContext(holder.item_Country, countryModel.getCountryName());
        // The "+" prefix means this string is never empty, so the number is always set as built;
        // for example, code 86 shows "+86".
        setTextContext(holder.item_Number,"+"+countryModel.getStandardCode());

        // The click listener is attached only if one was registered before this row was bound, so
        // registering later affects only rows bound afterwards.
        if (mOnItemClickListener!= null) {
        	holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// Reports the position captured at bind time, which the listener uses to index
                	// the same list.
                	mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCountryModel.size();
    }

    
     /**
      * Looks up the two text views once per inflated row, so later binds avoid repeated
      * findViewById calls.
      */
     public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_Country,item_Number;
       
        public MyViewHolder(View itemView) {
            super(itemView);

            item_Country = (TextView) itemView.findViewById(R.id.item_Country);
            item_Number = (TextView) itemView.findViewById(R.id.item_Number);
            
        }
    }
    /**
     * Null or empty content clears the view.
     */
    public void setTextContext(TextView textView,String content){
        if(TextUtils.isEmpty(content)){
            textView.setText("");
            return;
        }
        textView.setText(content);
    }


    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
