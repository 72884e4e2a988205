/*
 * Declares one void rebate-rate lookup that takes a sign and a timestamp.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface ProductRebateRateModel {
    void getProductRebateRate(String sign, String timestamp);
}
