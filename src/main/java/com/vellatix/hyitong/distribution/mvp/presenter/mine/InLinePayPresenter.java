/*
 * Abstract class declaring one submit call, which takes the payment details as a single string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class InLinePayPresenter {


    /**
     * 线上支付
     */
    public abstract void submit(String RemittanceInfo);
}
