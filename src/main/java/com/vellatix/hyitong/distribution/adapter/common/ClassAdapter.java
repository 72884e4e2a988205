package com.vellatix.hyitong.distribution.adapter.common;

import android.content.Context;

import com.vellatix.hyitong.distribution.adapter.service.SelectBuyerAdapter;
import com.vellatix.hyitong.distribution.model.BuyerListForDistributionModel;

import java.util.List;

/**
 * 弹窗中选择买手（店铺）的列表：即{@link SelectBuyerAdapter}，点击回调只带所选的买手
 */
public class ClassAdapter extends SelectBuyerAdapter {

    public ClassAdapter(Context context, List<BuyerListForDistributionModel> list) {
        super(context, list);
    }

    /**
     * Unlike SelectBuyerAdapter.OnItemClickListener, this callback receives no position.
     */
    public interface OnItemClickListener {
        void itemClick(BuyerListForDistributionModel info);
    }

    /**
     * Wraps the caller's listener so that only the buyer is passed on; the row position from
     * SelectBuyerAdapter is dropped.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(new SelectBuyerAdapter.OnItemClickListener() {
            @Override
            public void itemClick(BuyerListForDistributionModel buyer, int position) {
                onItemClickListener.itemClick(buyer);
            }
        });
    }
}
