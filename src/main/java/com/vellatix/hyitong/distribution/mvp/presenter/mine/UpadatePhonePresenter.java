/*
 * Abstract class declaring three phone-change calls: a verification-code request, an availability
 * check and the change itself. Only the change also takes a member password and a second content
 * string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class UpadatePhonePresenter {


    /**
     * 获取验证码
     * @param countryCode
     */
    public abstract void getCode(String countryCode);

    /**
     * 检查手机号是否可以使用
     * @param originalContent
     */
    public abstract void checkMobile(String originalContent);

    /**
     * 修改手机号
     * @param originalContent
     */
    public abstract void changeMobile(String originalContent, String memberPassWord, String rawContent);
}
