/*
 * Declares four void password operations. setLoginPassword takes condition, sign, timestamp, while
 * setPayPassword takes sign, timestamp, condition, and because all are Strings, a wrong order
 * still compiles. Both checks take only a sign.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface SettingPasswordModel {
    void setLoginPassword(String condition,String sign,String timestamp);

    void setPayPassword(String sign, String timestamp, String condition);

    void checklsHasLoginPassword(String sign);

    void checklsHasPayPassword(String sign);
}
