/*
 * Declares the two appeal operations an order screen needs: cancelling an appeal and fetching its
 * details.
 */
package com.vellatix.hyitong.distribution.mvp.model.order;

public interface AppealModel {
    void cancelAppeal(String appealMemeberID, String appealID);//取消申诉
    void getAppeal(String orderID,String appealID);//获取申诉信息
}
