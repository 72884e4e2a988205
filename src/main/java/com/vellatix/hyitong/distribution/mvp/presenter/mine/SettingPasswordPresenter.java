/*
 * Abstract class pairing a setter and an existence check for each of two passwords, payment and
 * login, with matching signatures.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class SettingPasswordPresenter {

    public abstract void setPayPassword(String passwordData, String oldPwd, String newPwd);


    public abstract void checklsHasPayPassword(String memberId);

    public abstract void setLoginPassword(String passwordData, String oldPwd, String newPwd);

    public abstract void checklsHasLoginPassword(String memberId);

}
