/*
 * Describes one payment record: the form id, amount, creation date, record name and payment type,
 * all held as strings with direct accessors.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class BillModel implements Serializable {

    private String FormID;
    /**
     * The amount is text, so callers must parse it before any arithmetic; no number format is
     * enforced here.
     */
    private String PayMoney;
    private String CreateDate;
    private String PayRecordName;
    /**
     * Free text here; no set of allowed payment types is checked.
     */
    private String PayType;

    public String getFormID() {
        return FormID;
    }

    public void setFormID(String formID) {
        FormID = formID;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getPayRecordName() {
        return PayRecordName;
    }

    public void setPayRecordName(String payRecordName) {
        PayRecordName = payRecordName;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
