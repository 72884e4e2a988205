/*
 * Carries a verification code and a status as strings; both fields are public, so they can be set
 * directly or through the setters.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class ItemEmailModle implements Serializable {
    public String VerifyCode;
    public String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }
}
