/*
 * Extends BaseView with callbacks for registration, the checkIsBuyer pair, onSmstouser,
 * onloginSinaAndWechat, and general success and failure paths, all passing strings except
 * onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.view.login;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

/**
 * 用户登录交互类.
 */
public interface UserLoginView extends BaseView {

    void onRegisterSuccess(String response);

    /**
     * Takes a Throwable, unlike onError, which takes only a message string.
     */
    void onFailure(Throwable throwable);

    void onError(String message);

    void onSuccessMessage(String message);

    void checkIsBuyerSuccess(String message);

    void checkIsBuyerError(String message);

    void onSmstouserSuccess(String message);

    void onloginSinaAndWechat(String message);
}
