/*
 * Holds the server base addresses and the relative endpoint paths that callers join to them, as
 * OssInfoUtil does with JavaApi_URL plus GETOSSBUCKETINFO. NetApi_URL and JavaApi_URL end with a
 * slash and the paths start without one, so plain concatenation gives a full address.
 */
package com.vellatix.hyitong.distribution.utils;

/**
 * 接口地址
 *
 */
public class Interfaces {
    public static final String NetApi_URL = "https://www.shopdist.example:446/api/";
    public static final String JavaApi_URL = "https://mobile.shopdist.example:446/";
    public static final String SAVEHOMEINFO = "home/saveHomeSetting";
    public static final String GETHOMEINFO = "home/getHomeSettingByMemberID";
    public static final String SELECTACTIVITYANDCLASS = "home/selectActivityAndClassificationSetting";
    public static final String SELECTPOSTLIST = "post/selectPost";
    public static final String ADDPOSTTOPRO = "post/addPostToProduct";
    public static final String GETORDERSPECS = "order/getOrderSpecs";
    public static final String GETPOSTINFO = "post/getPostByID";
    public static final String SELECTPOSTTOPRODUCTLIST = "post/selectPostToProductList";
    public static final String SELECTPOSTTOPRODUCT = "post/selectPostToProduct";
    public static final String SELECTACTIVITYTOPRO = "productActivity/selectProductActivityToProduct";
    public static final String ADDACTIVITYTOPRO = "productActivity/insertProductActivityToProduct";
    public static final String GETALIYUNSTSTOKEN = "common/getAliyunSTSToken";
    public static final String SELECTPAYCONFIG = "memberPayConfig/selectMemberPayConfig";
    public static final String SAVEPAYCONFIG = "memberPayConfig/saveMemberPayConfig";
    public static final String SELECTSHOPCONFIG = "memberShopConfig/selectMemberShopConfig";
    public static final String SAVESHOPCONFIGE = "memberShopConfig/saveMemberShopConfig";
    public static final String SELECTSLOGANANDPROFIT = "member/selectSloganAndProfit";
    public static final String GETMEMBERHSCODE = "memberHSCodeToApp/getMemberHSCode";
    /**
     * Used with JavaApi_URL by OssInfoUtil: GETCOUNTRYINFO for the saved country,
     * GETOSSCOUNTRYLIST for the stored country list, and GETOSSBUCKETINFO for the bucket settings
     * of a country code.
     */
    public static final String GETCOUNTRYINFO = "common/getCountryInfo";
    public static final String GETOSSCOUNTRYLIST = "common/getOssCountryList";
    public static final String GETOSSBUCKETINFO = "common/getOssBucketInfo";
    public static final String SELECTCOUNTRY = "common/selectCountry";
    public static final String GETALLADDRESSCODEDATA = "common/getAllAddressCodeData";
    /**
     * Unlike JavaApi_URL, this has no trailing slash, so a path appended to it needs its own
     * leading slash.
     */
    public static final String YOMALE_URL = "https://mobile.shopdist.example";
    public static final String RECOMMENDORDER_URL = "https://www.shopdist.example/";
}
