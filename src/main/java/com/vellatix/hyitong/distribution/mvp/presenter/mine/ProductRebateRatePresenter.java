/*
 * Abstract class with one rebate-rate request whose input is passed as a single string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class ProductRebateRatePresenter {

    public abstract void getProductRebateRate(String productRebateRateData);
}
