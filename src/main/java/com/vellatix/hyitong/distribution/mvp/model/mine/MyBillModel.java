/*
 * Declares one void bill lookup taking condition, sign and timestamp, in that order.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface MyBillModel {

    void getBill(String condition, String sign, String timestamp);
}
