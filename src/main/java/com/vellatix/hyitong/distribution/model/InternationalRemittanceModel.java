/*
 * Gathers one remittance's details as strings: the member and amount, the institution's
 * registration number, country and address, the SWIFT code, name and address, the account number
 * and name, contact details, and the bank and branch codes. No field is validated or normalised,
 * so formats such as the SWIFT code or the country values are whatever the caller set.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class InternationalRemittanceModel implements Serializable {

    private String MemberID;
    /**
     * Kept as text; new BigDecimal("100.50") keeps the two decimal places exactly, while null
     * throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    private String Amount;
    private String OBEName;
    private String RegistrationNumber;
    private String BusinessCountry;
    private String InstitutionsAddress;
    /**
     * Each SWIFT field is independent text; nothing ties the name and address to the code.
     */
    private String SWIFTCode;
    private String SWIFTName;
    private String SWIFTAddress;
    /**
     * As a string it keeps leading zeros that a numeric type would drop, so "00123" stays distinct
     * from "123".
     */
    private String AccountNumber;
    private String AccountName;
    /**
     * A single String despite the plural name; any list of countries in it would need splitting by
     * the caller.
     */
    private String CollectionAccountCountries;
    /**
     * MobilePhone, ContactInfo and Email are free text with no format check.
     */
    private String MobilePhone;
    private String ContactInfo;
    private String Email;
    private String BranchCode;
    /**
     * BankCode is not checked against BranchCode or against SWIFTCode.
     */
    private String BankCode;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getOBEName() {
        return OBEName;
    }

    public void setOBEName(String OBEName) {
        this.OBEName = OBEName;
    }

    public String getRegistrationNumber() {
        return RegistrationNumber;
    }

    public void setRegistrationNumber(String RegistrationNumber) {
        this.RegistrationNumber = RegistrationNumber;
    }

    public String getBusinessCountry() {
        return BusinessCountry;
    }

    public void setBusinessCountry(String BusinessCountry) {
        this.BusinessCountry = BusinessCountry;
    }

    public String getInstitutionsAddress() {
        return InstitutionsAddress;
    }

    public void setInstitutionsAddress(String InstitutionsAddress) {
        this.InstitutionsAddress = InstitutionsAddress;
    }

    public String getSWIFTCode() {
        return SWIFTCode;
    }

    public void setSWIFTCode(String SWIFTCode) {
        this.SWIFTCode = SWIFTCode;
    }

    public String getSWIFTName() {
        return SWIFTName;
    }

    public void setSWIFTName(String SWIFTName) {
        this.SWIFTName = SWIFTName;
    }

    public String getSWIFTAddress() {
        return SWIFTAddress;
    }

    public void setSWIFTAddress(String SWIFTAddress) {
        this.SWIFTAddress = SWIFTAddress;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getCollectionAccountCountries() {
        return CollectionAccountCountries;
    }

    public void setCollectionAccountCountries(String CollectionAccountCountries) {
        this.CollectionAccountCountries = CollectionAccountCountries;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(String ContactInfo) {
        this.ContactInfo = ContactInfo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String BranchCode) {
        this.BranchCode = BranchCode;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }
}
