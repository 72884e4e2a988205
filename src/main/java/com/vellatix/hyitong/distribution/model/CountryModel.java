package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 国家/地区：名称、电话区号（standardCode）、国家编码（countryCode，"1" 为中国大陆）。
 * CityOrder 为按名称拼音首字母排序用的键，由选择国家页面填入。
 */
public class CountryModel implements Serializable {
    public String countryName;
    private String standardCode;
    private String countryCode;
    public String CityOrder;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
