/*
 * Declares the order list operations: loading a member's orders filtered by a parameter string and
 * member type, then confirming, deleting or cancelling orders.
 */
package com.vellatix.hyitong.distribution.mvp.model.order;

import com.vellatix.hyitong.distribution.model.OrderListModel;

public interface OrderListInfoModel {
    void loadOrder(String memberID, String paramString, int memberType);//加载订单数据

    /**
     * Confirming takes an organ ID and a member ID, while deleting and cancelling take the whole
     * OrderListModel.
     */
    void signOrder(String organID, String memberID);//确认订单

    void deleteOrder(OrderListModel order, String memberID);//删除订单

    void cancelOrder(OrderListModel order, String memberID);//取消订单
}
