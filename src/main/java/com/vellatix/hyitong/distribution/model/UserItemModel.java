/*
 * Describes one user entry as nine public String fields plus two booleans, most with getters and
 * setters that read and write the fields directly. Because most fields are public, callers can
 * change them without the setters, so the accessors add no checks. Strings start as null and
 * booleans as false.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class UserItemModel implements Serializable {

	/**
	 * Public fields and their setters share the same storage, so a change through either is seen
	 * by both.
	 */
	public String Status;
	public String MemberID;
	public String UserType;
	public String MemberName;
	public String Mobile;
	public String LoginName;
	public String AvatarPic;
	public String  IsCanSetSalesPrice;
	/**
	 * Token has no accessor methods, so it is reachable only as the public field.
	 */
	public String Token;

	private boolean ifMulitAccount;
	/**
	 * The bean property exposed by isUpgradeToDistributor and setUpgradeToDistributor reads and
	 * writes this field, while ifMulitAccount above is private and reachable only through its own
	 * pair.
	 */
	public boolean isUpgradeToDistributor;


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

	public String getIsCanSetSalesPrice() {
		return IsCanSetSalesPrice;
	}

	public void setIsCanSetSalesPrice(String isCanSetSalesPrice) {
		IsCanSetSalesPrice = isCanSetSalesPrice;
	}

	public boolean isUpgradeToDistributor() {
		return isUpgradeToDistributor;
	}

	public void setUpgradeToDistributor(boolean upgradeToDistributor) {
		isUpgradeToDistributor = upgradeToDistributor;
	}

	public boolean isIfMulitAccount() {
		return ifMulitAccount;
	}

	public void setIfMulitAccount(boolean ifMulitAccount) {
		this.ifMulitAccount = ifMulitAccount;
	}
}
