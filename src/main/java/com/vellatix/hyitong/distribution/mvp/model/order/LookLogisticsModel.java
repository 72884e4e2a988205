/*
 * Declares a single request for an order's logistics information, keyed by order ID.
 */
package com.vellatix.hyitong.distribution.mvp.model.order;

public interface LookLogisticsModel {
    void getLogistics(String orderID);//获取物流信息
}
