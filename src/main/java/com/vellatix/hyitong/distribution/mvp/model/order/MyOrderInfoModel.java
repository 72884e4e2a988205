/*
 * Declares loads for an order's details, action buttons and supplier messages, all keyed by order
 * ID, plus saving a message that takes no order ID.
 */
package com.vellatix.hyitong.distribution.mvp.model.order;

public interface MyOrderInfoModel {
    void loadInfo(String orderID);//加载基础信息
    void loadMessage(String orderID);//加载按钮信息
    void loadSupplierMessage(String orderID);//加载供应商给的留言信息
    void leaveMessage(String message);//保存留言
}
