package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 存储服务所在的国家/地区：当前地区的查询结果（resultCode "0" 为成功），也是服务器地区列表的一项。
 */
public class OssCountryInfoModel implements Serializable {
    private String resultCode;
    private String countryName;
    private String countryCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
