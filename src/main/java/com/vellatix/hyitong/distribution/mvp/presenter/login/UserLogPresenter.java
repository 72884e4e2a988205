/*
 * Abstract presenter, built on BasePresenter, declaring the login and registration operations that
 * a concrete subclass must supply. Every method returns void, so any outcome has to reach callers
 * through the implementation rather than a return value.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.login;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;
import com.vellatix.hyitong.distribution.model.UserInfoEntity;

public abstract class UserLogPresenter extends BasePresenter{

    public abstract void BindPhone(String ItongMemberId, String Natic, String MobilePhone, String LoginPassWord, String ItongToken);

    public abstract void CheckMobileIsAvailable(String MobilePhone);

    public abstract void Register(String MobilePhone, String LoginPassWord, String Natic, String email, String ItongToken);

    public abstract void sendEmail(String email);

    public abstract void onGetFindPwd(String email, String Token, String password, String folder);

    public abstract void CheckIsBuyer(String memberId);
    /*
        认购商发送短信
        */
    public abstract void smstouser(String purchaserId, String mobile, String messageMember, String messageSupplier);

    /**
     * loginType is the only int parameter in this class; the values it accepts are set by the
     * implementation.
     */
    public abstract void login( String mobilePhone, String loginPassWord, String folder, int loginType);

    /**
     * Takes a whole UserInfoEntity instead of the separate strings that login takes.
     */
    public abstract void loginSinaAndWechat(UserInfoEntity entity);
}
