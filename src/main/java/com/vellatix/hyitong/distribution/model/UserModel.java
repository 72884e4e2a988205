/*
 * Holds one user's profile, a result code and a result message as String fields, plus two
 * booleans, each with a getter and setter that store values as given. Most fields are private, but
 * IsUpgradeToDistributor, resultCode and CityOrder are public and can be changed without their
 * setters. Nothing is validated; strings start as null and booleans as false.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class UserModel implements Serializable {

	/**
	 * Fixing serialVersionUID at 1 keeps it stable when fields are added, so older serialized
	 * copies still load, with any new field left at its default.
	 */
	private static final long serialVersionUID = 1L;
	private String Token;
	private String Status;
	private String MemberID;
	private String UserType;
	private String MemberName;
	/**
	 * MemberName, MemberNickName, NickName and MemberNameMe are four independent fields; setting
	 * one never updates another.
	 */
	private String MemberNickName;
	private String NickName;
	private String MemberNameMe;
	private String Mobile;
	private String LoginName;
	private String AvatarPic;
	private String Slogan;
	private String MobileCountryCode;
	private String MerchantType; // 商家类型
	private String IsCanSetSalesPrice;
	private String memberFlag; //用户角色标识
	/**
	 * Two accessor pairs share this field, isUpgradeToDistributor with setUpgradeToDistributor and
	 * IsUpgradeToDistributor with setIsUpgradeToDistributor, so a write through either pair is
	 * seen by both getters.
	 */
	public boolean IsUpgradeToDistributor; //是否升级为经销商

	/**
	 * resultCode is public and also has a getter and setter, while resultMsg below is private and
	 * set only through setResultMsg.
	 */
	public String resultCode;
	private boolean ifMulitAccount;
	public String CityOrder;
	
	
	private String resultMsg;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public boolean isIfMulitAccount() {
		return ifMulitAccount;
	}

	public void setIfMulitAccount(boolean ifMulitAccount) {
		this.ifMulitAccount = ifMulitAccount;
	}

	public boolean isUpgradeToDistributor() {
		return IsUpgradeToDistributor;
	}

	public void setUpgradeToDistributor(boolean upgradeToDistributor) {
		IsUpgradeToDistributor = upgradeToDistributor;
	}

	public String getMemberFlag() {
		return memberFlag;
	}

	public void setMemberFlag(String memberFlag) {
		this.memberFlag = memberFlag;
	}

	public String getIsCanSetSalesPrice() {
		return IsCanSetSalesPrice;
	}

	public void setIsCanSetSalesPrice(String isCanSetSalesPrice) {
		IsCanSetSalesPrice = isCanSetSalesPrice;
	}

	public String getMerchantType() {
		return MerchantType;
	}

	public void setMerchantType(String merchantType) {
		MerchantType = merchantType;
	}

	public String getMobileCountryCode() {
		return MobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		MobileCountryCode = mobileCountryCode;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getMemberNameMe() {
		return MemberNameMe;
	}

	public void setMemberNameMe(String memberNameMe) {
		MemberNameMe = memberNameMe;
	}

	/**
	 * Returns the same value as isUpgradeToDistributor; because the name begins with a capital Is
	 * rather than the lowercase is prefix, JavaBeans introspection does not treat it as a property
	 * getter.
	 */
	public boolean IsUpgradeToDistributor() {
		return IsUpgradeToDistributor;
	}

	public void setIsUpgradeToDistributor(boolean isUpgradeToDistributor) {
		IsUpgradeToDistributor = isUpgradeToDistributor;
	}

	public String getCityOrder() {
		return CityOrder;
	}

	public void setCityOrder(String cityOrder) {
		CityOrder = cityOrder;
	}

	public String getMemberNickName() {
		return MemberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		MemberNickName = memberNickName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getAvatarPic() {
		return AvatarPic;
	}

	public void setAvatarPic(String avatarPic) {
		AvatarPic = avatarPic;
	}

	public String getSlogan() {
		return Slogan;
	}

	public void setSlogan(String slogan) {
		Slogan = slogan;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
