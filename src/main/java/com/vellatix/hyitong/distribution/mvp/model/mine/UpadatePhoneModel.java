/*
 * Declares three void operations: checkMobile and getCode take a condition, and changeMobile takes
 * sign, timestamp and then condition.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface UpadatePhoneModel {
    void checkMobile(String condition);

    void getCode(String condition);

    void changeMobile(String sign, String timestamp, String condition);
}
