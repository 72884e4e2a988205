/*
 * Caches the logged-in user's member id and type, loaded lazily from Pref.
 */
package com.vellatix.hyitong.distribution.lxbase;

import android.content.Context;

import com.vellatix.hyitong.distribution.utils.Pref;

import java.io.Serializable;

public class UserBean implements Serializable {

	private static UserBean userBean = null;
	public String userType;
	public String getUserType() {
		return userType;
	}
	/**
	 * The setters change only the in-memory copy; Pref is not written.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	private UserBean() {
		
	}
	
	public String memberId;//会员ID

	public String getMemberId() {
		return memberId;
	}


	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * Loads from Pref whenever no instance is cached, so it returns null until both keys are
	 * stored and tries again on each call. Once built, the instance stays until cleanInfo.
	 */
	public static UserBean getInstance(Context context) {
		if(UserBean.userBean==null){
			UserBean.userBean = UserBean.getUserInfo(context);
		}
		return UserBean.userBean;
		
	}

	private static UserBean getUserInfo(Context context) {

		String userType = Pref.getString(context, "USERTYPE", null);
		String memberId = Pref.getString(context, "MEMBERID", null);

		if (memberId != null && userType != null) {

			UserBean userbean = new UserBean();
			userbean.setMemberId(memberId);
			userbean.setUserType(userType);
			
			return userbean;
		} else {
			return null;
		}
	}



	public static void cleanInfo() {
		userBean = null;
	}
}
