/*
 * Holds a recharge record ID, a status and a payment signature string returned after submitting
 * payment details, with plain getters and setters.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * JSON  提交支付信息
 */
public class SubmitPayInfoModel implements Serializable {
    private String rechargeRecordID;
    private String status;
    /**
     * Kept as opaque text and returned exactly as stored; no method here builds or checks the
     * signature.
     */
    private String wxPaySign;

    public String getRechargeRecordID() {
        return rechargeRecordID;
    }

    public void setRechargeRecordID(String rechargeRecordID) {
        this.rechargeRecordID = rechargeRecordID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWxPaySign(String wxPaySign) {
        this.wxPaySign = wxPaySign;
    }

    public String getWxPaySign() {
        return wxPaySign;
    }
}
