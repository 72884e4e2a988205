package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * A third-party sign-in's user (WeChat or Weibo), sent to LoginByThirdPart as JSON and handed
 * on in a Bundle as "bean" to the bind-phone screen.
 */
public class UserInfoEntity implements Serializable {
    private String Image_Url;
    private String UserId;
    private String UserName;
    private int UserType;
    private int PlatType;
    private int UserGender;
    private String Mobile;
    private String Password;
    private String PromotionMemberID;
    private int RegisterAppType;
    private String DeviceID;

    public String getImage_Url() {
        return Image_Url;
    }

    public void setImage_Url(String image_Url) {
        this.Image_Url = image_Url;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        this.UserType = userType;
    }

    public int getPlatType() {
        return PlatType;
    }

    public void setPlatType(int platType) {
        this.PlatType = platType;
    }

    public int getUserGender() {
        return UserGender;
    }

    public void setUserGender(int userGender) {
        this.UserGender = userGender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getPromotionMemberID() {
        return PromotionMemberID;
    }

    public void setPromotionMemberID(String promotionMemberID) {
        this.PromotionMemberID = promotionMemberID;
    }

    public int getRegisterAppType() {
        return RegisterAppType;
    }

    public void setRegisterAppType(int registerAppType) {
        this.RegisterAppType = registerAppType;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }
}
