/*
 * Abstract class declaring a country lookup and a submit that receives the remittance details
 * packed into one string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class InternationalremittancePresenter {

    /**
     * 获取国家
     */
    public abstract void loadCountry();


    /**
     * 提交
     */
    public abstract void submit(String remittanceInfo);

}
