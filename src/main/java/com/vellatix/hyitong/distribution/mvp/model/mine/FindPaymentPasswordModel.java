/*
 * Declares two void operations: a code request from a sign, and payment-password recovery from a
 * condition.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface FindPaymentPasswordModel {
    void getCode(String sign);

    void findPaymentPwd(String condition);
}
