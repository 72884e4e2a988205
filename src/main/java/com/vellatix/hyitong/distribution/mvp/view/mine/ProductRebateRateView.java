package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

/**
 * Extends BaseView with a success/error pair that both echo the tagGoodsId string back.
 */
public interface ProductRebateRateView extends BaseView {

    void onSuccess(String response, String tagGoodsId);

    void onError(String message, String tagGoodsId);

}
