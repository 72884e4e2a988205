/*
 * Abstract class declaring a submit, a bank-list load, and two payment-password calls: one checks
 * whether a password exists and the other verifies it.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class PresentUnionPayInfoPresenter {

    /**
     * 提交
     */
    public abstract void submit( String payInfo);


    /**
     * 获取银行列表
     */
    public abstract void loadBackList();


    /**
     * 是否有支付密码
     */
    public abstract void isHasPassword(String memberid);


    /**
     * 检验支付密码
     */
    public abstract void checkPassword(String memberid, String PayPassWord);

}
