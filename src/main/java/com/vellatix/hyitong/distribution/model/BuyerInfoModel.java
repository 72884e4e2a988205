/*
 * Holds one member's profile as a serializable bean. It carries identity and contact text, account
 * dates and the balance as strings, status and grade codes as ints, a set of yes/no flags, the
 * linked supplier's details and a list of ActivityLinkUrlModel entries. Every field is private and
 * passes through its getter and setter unchanged, with no validation and no derived values.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled in through the setters.
 */
public class BuyerInfoModel implements Serializable {

    private String MemberNickName;
    private String MemberID;
    private String Mobile;
    private String Sex;
    private String Email;
    /**
     * Declared as Object, so any value can be stored here; a caller has to check the runtime type
     * before casting, and gets null if it was never set.
     */
    private Object Address;
    private String AvatarPic;
    /**
     * Dates here are plain text with no format enforced, so ordering or comparing them needs
     * parsing first.
     */
    private String LastLoginDate;
    private String RegisterDate;
    /**
     * Kept as text, unlike the double Balance in FinanceAccountModel; arithmetic needs a parse,
     * and Double.parseDouble throws on null or non-numeric content.
     */
    private String Balance;
    private String LastRechargeDate;
    private String LastConsumeDate;
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an unset value; the
     * same holds for applySupplierStatus and MemberGradeCode.
     */
    private int Status;
    /**
     * Typed as Object like Address, so the same runtime check applies before casting.
     */
    private Object IDNumber;
    private String Slogan;
    private int applySupplierStatus; //申请状态

    private boolean FixedRevenue;

    private String supplierID;
    private String supplierName;

    private int MemberGradeCode; //会员等级


    private boolean ifSpecialSupplyMember;//是否为特供商会员


    private boolean ifEditBuyer;//是否在小循环中

    /**
     * Sits above its field; Java lets a method read a field declared later in the class, so this
     * order has no effect.
     */
    public boolean isIfFixedSupplier() {
        return IfFixedSupplier;
    }

    /**
     * Read through isIfFixedSupplier and written through setIfFixedSupplier further down; it is
     * false until set.
     */
    private boolean IfFixedSupplier; //是否为固定供应商

    public boolean isIfCanPayLeaguer() {
        return ifCanPayLeaguer;
    }

    public void setIfCanPayLeaguer(boolean ifCanPayLeaguer) {
        this.ifCanPayLeaguer = ifCanPayLeaguer;
    }

    private boolean ifCanPayLeaguer;//是否有开通Leaguer权限




    public boolean isIfEditBuyer() {
        return ifEditBuyer;
    }

    public void setIfEditBuyer(boolean ifEditBuyer) {
        this.ifEditBuyer = ifEditBuyer;
    }

    public boolean isIfSpecialSupplyMember() {
        return ifSpecialSupplyMember;
    }

    public void setIfSpecialSupplyMember(boolean ifSpecialSupplyMember) {
        this.ifSpecialSupplyMember = ifSpecialSupplyMember;
    }

    public void setIfFixedSupplier(boolean IfFixedSupplier) {
        this.IfFixedSupplier = IfFixedSupplier;
    }

    /**
     * Accessed through getMemberFlag and setMemberFlag near the end of the class; it is null until
     * set.
     */
    private String memberFlag;

    public int getMemberGradeCode(){
        return MemberGradeCode;
    }

    public void setMemberGradeCode(int code){
        this.MemberGradeCode = code;
    }


    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public int getApplySupplierStatus() {
        return applySupplierStatus;
    }

    public void setApplySupplierStatus(int applySupplierStatus) {
        this.applySupplierStatus = applySupplierStatus;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public Object getAddress() {
        return Address;
    }

    public void setAddress(Object Address) {
        this.Address = Address;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String RegisterDate) {
        this.RegisterDate = RegisterDate;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String LastLoginDate) {
        this.LastLoginDate = LastLoginDate;
    }

    public String getLastRechargeDate() {
        return LastRechargeDate;
    }

    public void setLastRechargeDate(String LastRechargeDate) {
        this.LastRechargeDate = LastRechargeDate;
    }

    public String getLastConsumeDate() {
        return LastConsumeDate;
    }

    public void setLastConsumeDate(String LastConsumeDate) {
        this.LastConsumeDate = LastConsumeDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getAvatarPic() {
        return AvatarPic;
    }

    public void setAvatarPic(String AvatarPic) {
        this.AvatarPic = AvatarPic;
    }

    public String getMemberNickName() {
        return MemberNickName;
    }

    public void setMemberNickName(String MemberNickName) {
        this.MemberNickName = MemberNickName;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public Object getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(Object IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getSlogan() {
        return Slogan;
    }

    public void setSlogan(String Slogan) {
        this.Slogan = Slogan;
    }

    public boolean isFixedRevenue() {
        return FixedRevenue;
    }

    public void setFixedRevenue(boolean FixedRevenue) {
        this.FixedRevenue = FixedRevenue;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    private String supplierSlogan;//供应商主页

    public String getSupplierSlogan() {
        return supplierSlogan;
    }

    public void setSupplierSlogan(String supplierSlogan) {
        this.supplierSlogan = supplierSlogan;
    }

    /**
     * Stored by reference, so the getter hands back the same list; a caller that changes that list
     * changes this object's contents too, and it is null until set.
     */
    private List<ActivityLinkUrlModel> distributorActivities;

    public List<ActivityLinkUrlModel> getDistributorActivities() {
        return distributorActivities;
    }

    public void setDistributorActivities(List<ActivityLinkUrlModel> distributorActivities) {
        this.distributorActivities = distributorActivities;
    }

    /**
     * Primitive, so it reads false until set, unlike ifShowRebateRate below.
     */
    private boolean ifMulitAccount;

    public boolean isIfMulitAccount() {
        return ifMulitAccount;
    }

    public void setIfMulitAccount(boolean ifMulitAccount) {
        this.ifMulitAccount = ifMulitAccount;
    }

    /**
     * A boxed Boolean, so it has three states and is null until set; assigning the getter's result
     * to a primitive boolean then throws NullPointerException.
     */
    private Boolean ifShowRebateRate;//是否开启返佣

    /**
     * Named with get rather than is because the JavaBeans is prefix applies only to primitive
     * boolean.
     */
    public Boolean getIfShowRebateRate() {
        return ifShowRebateRate;
    }

    public void setIfShowRebateRate(Boolean ifShowRebateRate) {
        this.ifShowRebateRate = ifShowRebateRate;
    }

    private String supplierAvatarPic;

    public String getSupplierAvatarPic() {
        return supplierAvatarPic;
    }

    public void setSupplierAvatarPic(String supplierAvatarPic) {
        this.supplierAvatarPic = supplierAvatarPic;
    }
}
