/*
 * Holds one contact-list row: a customer-group membership with member identity, contact details,
 * status and spending figures. All fields are private with plain accessors. The primitive fields
 * (status, sumConsumption, distributionCommission, orderCount) default to zero, so an unset value
 * cannot be told apart from a real zero. mobile and showMobile are independent strings, and
 * nothing here derives one from the other.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class MaillistInfoModel implements Serializable {
    /**
     * The field is cGMID but the accessors are getCGMID/setCGMID, so code that reads fields by
     * name must use the lower-case c.
     */
    private String cGMID;
    private String customerGroupID;
    private String customerGroupName;
    private String memberID;
    private String memberName;
    private String mobile;
    private String email;
    /**
     * A plain int with no meaning defined here; it is 0 until setStatus is called.
     */
    private int status;
    private String socialContactID;

    public String getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    private String showMobile;
    /**
     * These doubles are stored as given; this class does no rounding or summing.
     */
    private double sumConsumption;
    private double distributionCommission;

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    /**
     * Declared after its accessors; field order has no effect, so passportNo behaves like the
     * other private fields.
     */
    private String passportNo;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Defaults to 0; it is set on its own and is not counted from any other field.
     */
    private int orderCount;

    public String getCGMID() {
        return cGMID;
    }

    public void setCGMID(String CGMID) {
        this.cGMID = CGMID;
    }

    public String getCustomerGroupID() {
        return customerGroupID;
    }

    public void setCustomerGroupID(String customerGroupID) {
        this.customerGroupID = customerGroupID;
    }

    public String getCustomerGroupName() {
        return customerGroupName;
    }

    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSocialContactID() {
        return socialContactID;
    }

    public void setSocialContactID(String socialContactID) {
        this.socialContactID = socialContactID;
    }

    public double getSumConsumption() {
        return sumConsumption;
    }

    public void setSumConsumption(double sumConsumption) {
        this.sumConsumption = sumConsumption;
    }

    public double getDistributionCommission() {
        return distributionCommission;
    }

    public void setDistributionCommission(double distributionCommission) {
        this.distributionCommission = distributionCommission;
    }
}
