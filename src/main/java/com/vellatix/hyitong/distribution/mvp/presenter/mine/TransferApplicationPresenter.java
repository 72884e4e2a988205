/*
 * Abstract class for a transfer form: it submits details as one string, loads the available
 * balance, and checks for or verifies the payment password. Its password methods share their
 * signatures with PresentUnionPayInfoPresenter.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class TransferApplicationPresenter {

    /**
     * 提交
     */
    public abstract void submit( String RemittanceInfo);


    /**
     * 获取当前可用余额
     */
    public abstract void loadWallet(String memberId);


    /**
     * 是否有支付密码
     */
    public abstract void isHasPassword(String memberid);


    /**
     * 检验支付密码
     */
    public abstract void checkPassword(String memberid, String PayPassWord);



}
