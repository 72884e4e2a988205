/*
 * Fills a ListView with product rows from ItemModel entries, showing title, image, price,
 * promotion revenue, stock and promotion badges. getView reuses rows through a tagged ViewHolder.
 * It decides each badge and control from the item plus three adapter-wide settings: the list type,
 * the black-card flag and the special-supply-member string. Row taps, the share icon and the
 * optimization toggle go to the OnItemClickListener, which may be null. update replaces the list
 * and the special-supply value together.
 */
package com.vellatix.hyitong.distribution.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommodityDistributionAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemModel> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared with "pro" to decide whether the optimization toggle may appear; fixed for the
     * adapter's life.
     */
    private final String mType;
    /**
     * Controls the share icon, row-tap forwarding and the optimization toggle; set only in the
     * constructor.
     */
    private boolean isIfWhaleBlackCardFlag;
    /**
     * Only the exact string "1" hides the toggle; null or any other value leaves it eligible.
     */
    private String isIfSpecialSupplyMember;

    public CommodityDistributionAdapter(Context mContext, List<ItemModel> data, final String mType, boolean isIfWhaleBlackCardFlag, String isIfSpecialSupplyMember) {
        this.isIfWhaleBlackCardFlag = isIfWhaleBlackCardFlag;
        this.mContext = mContext;
        this.data = data;
        this.mType = mType;
        this.isIfSpecialSupplyMember = isIfSpecialSupplyMember;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The new list is held by reference, as in the constructor.
     */
    public void update(List<ItemModel> uplist, String isIfSpecialSupplyMember) {
        data = uplist;
        notifyDataSetChanged();
        this.isIfSpecialSupplyMember = isIfSpecialSupplyMember;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ItemModel item = data.get(position);
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recommend_item, null);
            vh = new ViewHolder();
            vh.recommend_title_name = (TextView) view.findViewById(R.id.recommend_title_name);
            vh.recommend_title_money = (TextView) view.findViewById(R.id.recommend_title_money);
            vh.recommend_shouyi_money = (TextView) view.findViewById(R.id.recommend_shouyi_money);
            vh.tuan_flag = (TextView) view.findViewById(R.id.tuan_flag);
            vh.new_flag = (TextView) view.findViewById(R.id.new_flag);
            vh.xianshigou_flag = (TextView) view.findViewById(R.id.xianshigou_flag);
            vh.manjian_flag = (TextView) view.findViewById(R.id.manjian_flag);
            vh.recommend_titl_onlysale = (TextView) view.findViewById(R.id.recommend_titl_onlysale);
            vh.item_Img = (ImageView) view.findViewById(R.id.item_Img);
            vh.recommend_share_img = (ImageView) view.findViewById(R.id.recommend_share_img);
            vh.ll_rightWith = (LinearLayout) view.findViewById(R.id.ll_rightWith);
            vh.optimization_img = (ImageView) view.findViewById(R.id.optimization_img);
            vh.ll_cb_top = (LinearLayout) view.findViewById(R.id.ll_cb_top);
            vh.cb_top = (TextView) view.findViewById(R.id.cb_top);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Example: type "pro", flag true and a null supply value show the toggle, because
        // StringUtils.equals treats null as unequal to "1"; a supply value of "1" hides it.
        if ("pro".equals(mType) && isIfWhaleBlackCardFlag && !StringUtils.equals("1",isIfSpecialSupplyMember)) {//鲸品卡会员优选
            vh.ll_cb_top.setVisibility(View.VISIBLE);
            // The label and the optimized badge follow the item's current state, so every bind
            // resets both for a recycled row.
            if (item.isIfOptimization()) {
                vh.cb_top.setText("取消优选");
                vh.optimization_img.setVisibility(View.VISIBLE);
            } else {
                vh.cb_top.setText("设为优选");
                vh.optimization_img.setVisibility(View.GONE);
            }
        } else {
            vh.ll_cb_top.setVisibility(View.GONE);
        }
        //判断是否是鲸品卡会员
        if (isIfWhaleBlackCardFlag) {
            vh.recommend_share_img.setVisibility(View.VISIBLE);
        } else {
            vh.recommend_share_img.setVisibility(View.GONE);
        }
        // A blank or null picture falls back to the default drawable; otherwise the URL is the
        // configured image base URL, then subStringUrl's result, then the "!200" suffix, loaded at
        // 200 by 200.
        if (StringUtils.isNotBlank(item.picture)) {
            ImageUtil.showPhotoToImageView(mContext, 200, 200, vh.item_Img, R.drawable.moren, Consts.getIMG_URL(mContext) + StringUtil.subStringUrl(item.getPicture()) + "!200");
        } else {
            vh.item_Img.setImageResource(R.drawable.moren);
        }
        setTextView(vh.recommend_title_name, item.getShowTitle());
        // A non-blank price must parse as a float, because Float.valueOf throws
        // NumberFormatException otherwise; "0" or "0.00" hides the badge.
        if (StringUtils.isNotBlank(item.getGroupBuyPrice()) && Float.valueOf(item.getGroupBuyPrice()) > 0) {//是否是团购
            vh.tuan_flag.setVisibility(View.VISIBLE);
        } else {
            vh.tuan_flag.setVisibility(View.GONE);
        }
        // Only the exact lowercase string "true" shows the time-limited badge.
        if ((item.getIfTimeLimitBuy() != null && "true".equals(item.getIfTimeLimitBuy()))) {//是否是限时购
            vh.xianshigou_flag.setVisibility(View.VISIBLE);
        } else {
            vh.xianshigou_flag.setVisibility(View.GONE);
        }
        // A null or empty list hides the badge.
        if (item.getFullOffDesc() != null && item.getFullOffDesc().size() > 0) {//是否是满减
            vh.manjian_flag.setVisibility(View.VISIBLE);
        } else {
            vh.manjian_flag.setVisibility(View.GONE);
        }
        // Only commodity type 1 shows the new badge.
        if (1 == (item.getCommodityType())) {//是否是最新
            vh.new_flag.setVisibility(View.VISIBLE);
        } else {
            vh.new_flag.setVisibility(View.GONE);
        }
        // replace strips every ".00", so "128.00" shows as "￥128" while "128.50" stays as it is.
        setTextView(vh.recommend_title_money, "￥" + item.getProductPrice().replace(".00", ""));
        vh.recommend_shouyi_money.setText("推广收益 ￥" + item.getRevenueMoney().replace(".00", ""));
        // The prefix is always present, so this text is never empty and setTextView never clears
        // it.
        setTextView(vh.recommend_titl_onlysale, "仅剩: " + item.getInventoriesNum());
        // Each handler captures this bind's item and position; setOnClickListener replaces
        // whatever handler the recycled row had before.
        vh.recommend_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onShare(item);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row takes taps, but a tap is passed on only when the black-card flag is
                // set.
                if (isIfWhaleBlackCardFlag) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            }
        });
        vh.ll_cb_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A tap for which CommonUtil.isFastDoubleClick(1) returns true is dropped
                    // before any state code is built.
                    if (CommonUtil.isFastDoubleClick(1)) {
                        return;
                    }
                    String stateCode;
                    // stateCode is the requested new state: an optimized item sends "0" and any
                    // other sends "1". The item is not changed here, so the label flips only after
                    // the caller updates the model and refreshes.
                    if (item.isIfOptimization()) {
                        stateCode = "0";
                    } else {
                        stateCode = "1";
                    }
                    onItemClickListener.onSetOptimization(position, item, stateCode);
                }
            }
        });
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter; it keeps the row's views found once at
     * inflation.
     */
    private static class ViewHolder {
        public TextView recommend_title_name;
        public TextView recommend_title_money;
        public TextView recommend_shouyi_money;
        public TextView tuan_flag;
        private ImageView item_Img;
        private ImageView recommend_share_img;
        public TextView recommend_titl_onlysale;
        public LinearLayout ll_rightWith;
        public TextView new_flag;
        public TextView xianshigou_flag;
        public TextView manjian_flag;
        public LinearLayout ll_cb_top;
        public TextView cb_top;
        private ImageView optimization_img;
    }

    /**
     * 列表项的点击事件
     */
    public interface OnItemClickListener {
        //item的点击事件
        void onItemClick(ItemModel itemModel);

        //item 右侧的分享图标的点击事件
        void onShare(ItemModel itemModel);

        /**
         * Receives the row position, the item and the requested state code, "0" or "1", from the
         * toggle.
         */
        void onSetOptimization(int position, ItemModel item, String stateCode);
    }

    /**
     * May be called at any time, because every handler looks up this field when tapped rather than
     * at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empty or null text clears the view, so a recycled view does not keep its previous text.
     */
    public void setTextView(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        textView.setText(text);
    }
}
