/*
 * Declares nine void operations for login, registration, password recovery, mobile checks and
 * phone binding. Sign and timestamp appear on Register, onGetFindPwd, smstouser and BindPhone, but
 * not always in the same position, so arguments must follow each signature. login takes an int
 * loginType, and loginSinaAndWechat takes a UserInfoEntity instead of strings.
 */
package com.vellatix.hyitong.distribution.mvp.model.login;

import com.vellatix.hyitong.distribution.model.UserInfoEntity;

public interface UserLoginModel {

    void login(String condition, String pwd, String cheker, int loginType);

    void Register(String sign, String timestamp, String condition, String opinion, String checker);

    void sendEmail(String email);

    void onGetFindPwd(String sign, String timestamp, String condition, String opinion);

    void CheckMobileIsAvailable(String condition);

    void smstouser(String sign, String timestamp, String condition, String opinion);

    void CheckIsBuyer(String memberID);

    void BindPhone(String sign, String condition, String opinion, String checker, String timestamp);

    void loginSinaAndWechat(UserInfoEntity userInfoEntity);
}
