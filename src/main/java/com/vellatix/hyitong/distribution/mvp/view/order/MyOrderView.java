/*
 * Load, cancel, delete and sign outcome pairs; the load callbacks carry an int tag on both success
 * and error.
 */
package com.vellatix.hyitong.distribution.mvp.view.order;

import com.vellatix.hyitong.distribution.model.OrderListModel;

/**
 * <p>Description: 订单列表的交互类
 */
public interface MyOrderView {
    void onLoadSuccess(String response, int tag);

    void onLoadError(String message, int tag);

    /**
     * Cancel and delete successes pass an OrderListModel with the message; their errors pass only
     * the message.
     */
    void onCancelSuccess(String message, OrderListModel orderList);

    void onCancelError(String message);

    void onDeleteSuccess(String message, OrderListModel orderList);

    void onDeleteError(String message);

    void signSuccess(String responsemsg);

    void signError(String message);

}
