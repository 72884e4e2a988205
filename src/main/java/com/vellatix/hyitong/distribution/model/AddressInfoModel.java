/*
 * Holds one member's delivery address as a serializable bean. It stores the receiver and contact
 * numbers, then country, state, city and area each as a name paired with a numeric code. It also
 * holds the street address and identity card data with front and back images. Every accessor reads
 * or writes its own field directly, with no validation, trimming or cross-field checks, so keeping
 * each name consistent with its code is left to whoever fills the object.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class AddressInfoModel implements Serializable {

    private String AddressID;   //地址id
    private String MemberID;
    private String Receiver;
    private String Mobile;
    private String CountryName;
    /**
     * Region codes are boxed Integer, so they stay null until set, and unboxing a null code into
     * an int throws NullPointerException.
     */
    private Integer CountryCode;
    private String StateName;
    private Integer StateCode;
    private String CityName;
    private Integer CityCode;
    private String Address;
    /**
     * TEL and the public Tel field below are two separate fields with their own accessors; writing
     * one leaves the other unchanged.
     */
    private String TEL;
    private String IDNumber;    //身份证号
    /**
     * The Url fields and the plain Pic fields below are independent strings; nothing here derives
     * one from the other.
     */
    private String FrontIDPicUrl;   //正面
    private String BackIDPicUrl;    //反面
    private String FrontIDPic;      //正面
    private String BackIDPic;       //反面
    /**
     * Being public, this field can be read or written without getTel or setTel, so those accessors
     * are not the only path that changes it.
     */
    public String Tel;
    private Integer AreaCode;  //区域编号
    private String AreaName;   //区域名称

    public String getAddressID() {
        return AddressID;
    }

    /**
     * Setters store the value exactly as given, including null or an empty string.
     */
    public void setAddressID(String addressID) {
        AddressID = addressID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public Integer getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(Integer countryCode) {
        CountryCode = countryCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public Integer getStateCode() {
        return StateCode;
    }

    public void setStateCode(Integer stateCode) {
        StateCode = stateCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public Integer getCityCode() {
        return CityCode;
    }

    public void setCityCode(Integer cityCode) {
        CityCode = cityCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Returns only the TEL field, never the value held in Tel.
     */
    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getFrontIDPicUrl() {
        return FrontIDPicUrl;
    }

    public void setFrontIDPicUrl(String frontIDPicUrl) {
        FrontIDPicUrl = frontIDPicUrl;
    }

    public String getBackIDPicUrl() {
        return BackIDPicUrl;
    }

    public void setBackIDPicUrl(String backIDPicUrl) {
        BackIDPicUrl = backIDPicUrl;
    }

    public String getFrontIDPic() {
        return FrontIDPic;
    }

    public void setFrontIDPic(String frontIDPic) {
        FrontIDPic = frontIDPic;
    }

    public String getBackIDPic() {
        return BackIDPic;
    }

    public void setBackIDPic(String backIDPic) {
        BackIDPic = backIDPic;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public Integer getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(Integer areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
}
