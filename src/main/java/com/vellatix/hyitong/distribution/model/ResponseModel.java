package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * Generic reply: the .NET API answers Status (and ErrorMsg), the Java API resultCode and
 * resultMsg; "0" means success in both. Payment replies add the recharge record and WeChat sign.
 */
public class ResponseModel implements Serializable {
    private String status;
    private String resultCode;
    private String resultMsg;
    private String errorMsg;
    private String rechargeRecordID;
    private String wxPaySign;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRechargeRecordID() {
        return rechargeRecordID;
    }

    public void setRechargeRecordID(String rechargeRecordID) {
        this.rechargeRecordID = rechargeRecordID;
    }

    public String getWxPaySign() {
        return wxPaySign;
    }

    public void setWxPaySign(String wxPaySign) {
        this.wxPaySign = wxPaySign;
    }
}
