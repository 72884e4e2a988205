/*
 * Abstract class declaring two calls: requesting a code for a phone, and resetting the payment
 * password with a token.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class FindPaymentPasswordPresenter {


    /**
     * 获取验证码
     */
    public abstract void getCode(String phone);
    /**
     * 重置密码
     */
    public abstract void findPaymentPwd(String Token);

}
