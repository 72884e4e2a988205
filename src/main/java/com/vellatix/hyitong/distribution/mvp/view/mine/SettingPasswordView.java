package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * Four success/error pairs, onsetLogin, onsetPay, onIsHasPay and onIsHasLogin, each passing a
 * response string on success or a message on error.
 */
public interface SettingPasswordView {

    void onsetLoginSuccess(String response);

    void onsetLoginError(String message);

    void onsetPaySuccess(String response);

    void onsetPayError(String message);

    void onIsHasPaySuccess(String response);

    void onIsHasPayError(String message);

    void onIsHasLoginSuccess(String response);

    void onIsHasLoginError(String message);
}
