package com.vellatix.hyitong.distribution.mvp.presenter.order;

import com.vellatix.hyitong.distribution.model.OrderListModel;

/**
 * 说明：我的订单presenter
 */

public abstract class MyOrderPresenter {


    /**
     * 获取订单列表数据
     */
    public abstract void loadOrder(String qt, String folder, int page);

    /**
     * 签收订单
     */
    public abstract void signOrder(String folder, String memberId);

    /**
     * 取消订单
     */
    public abstract void cancelOrder(OrderListModel order, String memberId);

    /**
     * 删除订单
     */
    public abstract void deleteOrder(OrderListModel order, String memberId);
}
