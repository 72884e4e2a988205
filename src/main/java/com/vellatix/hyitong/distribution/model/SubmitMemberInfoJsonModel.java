/*
 * Holds the result of submitting an application: a paid amount, a pay record ID and a result code,
 * each with a plain getter and setter.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * JSON  提交申请
 */
public class SubmitMemberInfoJsonModel implements Serializable {
    /**
     * A float carries about seven significant decimal digits, so an amount such as 0.1 is held as
     * the nearest binary value, not exactly 0.1.
     */
    private float payAmount;
    private String payRecordID;
    /**
     * Defaults to 0 when the value is never set.
     */
    private int resultCode;

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayRecordID() {
        return payRecordID;
    }

    public void setPayRecordID(String payRecordID) {
        this.payRecordID = payRecordID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
