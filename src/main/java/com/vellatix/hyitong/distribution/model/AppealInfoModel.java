/*
 * Carries one appeal record for display: buyer and member names, appeal type and status as
 * readable names, the date, the comments and the response. All values are plain strings with
 * direct getters and setters, so dates and statuses arrive already formatted and are not parsed or
 * checked here.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class AppealInfoModel implements Serializable {

    private String BuyerName;
    private String AppealStatusName;
    /**
     * Kept as a String, so sorting appeals by this field orders text, not time, unless the stored
     * format happens to sort lexically.
     */
    private String AppealDate;
    private String AppealComments;
    private String AppealResponse;
    private String AppealTypeName;
    private String MemberName;

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public String getAppealStatusName() {
        return AppealStatusName;
    }

    public void setAppealStatusName(String appealStatusName) {
        AppealStatusName = appealStatusName;
    }

    public String getAppealDate() {
        return AppealDate;
    }

    public void setAppealDate(String appealDate) {
        AppealDate = appealDate;
    }

    public String getAppealComments() {
        return AppealComments;
    }

    public void setAppealComments(String appealComments) {
        AppealComments = appealComments;
    }

    public String getAppealResponse() {
        return AppealResponse;
    }

    public void setAppealResponse(String appealResponse) {
        AppealResponse = appealResponse;
    }

    public String getAppealTypeName() {
        return AppealTypeName;
    }

    public void setAppealTypeName(String appealTypeName) {
        AppealTypeName = appealTypeName;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }
}
