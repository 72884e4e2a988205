/*
 * Carries brand, live-stream, product, activity and paging values in one flat serializable bean,
 * with no logic beyond getters and setters. Apart from the doubles Price and SalesPrice, the int
 * sourceType and the boolean ifLive, every value is a String, including counts, dates, IDs and
 * yes/no markers, so comparisons and arithmetic need a parse first. ifLive is also a public field,
 * so it can be changed directly as well as through its accessors.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class CommonInfoModel implements Serializable {

    private String brandCode;
    private String brandLogo;
    private String brandName;//品牌名

    /**
     * 品牌logo
     */
    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private String liveUrl;//视频连接

    /**
     * Public as well as wrapped by isIfLive and setIfLive, so code that writes the field directly
     * does not go through the setter.
     */
    public boolean ifLive;

    public boolean isIfLive() {
        return ifLive;
    }

    public void setIfLive(boolean ifLive) {
        this.ifLive = ifLive;
    }

    /**
     * 来源类型
     */
    private int sourceType;

    /**
     * Defaults to 0 when never set, so an unset source and a real code of 0 look the same.
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * A String despite the is prefix, so getIsChoose returns text rather than a boolean, and
     * callers must compare its content.
     */
    private String isChoose;//是否是精品

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    private String userType;// 0 为普通会员  1为商家 2为推广者

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Text rather than a boolean, like isChoose; its getter returns whatever string was stored, or
     * null.
     */
    private String ifSendTop;//是否送分销

    public String getIfSendTop() {
        return ifSendTop;
    }

    public void setIfSendTop(String ifSendTop) {
        this.ifSendTop = ifSendTop;
    }

    /**
     * Holds all specification entries in one string, so any structure inside it has to be parsed
     * by the caller.
     */
    private String ProductInfos; //商品信息 多规格

    public String getProductInfos() {
        return ProductInfos;
    }

    public void setProductInfos(String productInfos) {
        ProductInfos = productInfos;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    private String liveDescription;

    public String getLiveDescription() {
        return liveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        this.liveDescription = liveDescription;
    }

    private String liveSharePicUrl;

    public String getLiveSharePicUrl() {
        return liveSharePicUrl;
    }

    public void setLiveSharePicUrl(String liveSharePicUrl) {
        this.liveSharePicUrl = liveSharePicUrl;
    }

    /**
     * Primitive double, so both prices read 0.0 until set, and that cannot be told apart from a
     * real zero price.
     */
    private double Price; //实际价格

    private double SalesPrice; //市场价格

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        SalesPrice = salesPrice;
    }

    /**
     * ActivityType and ProductActivity are free text with no check against a fixed set of values.
     */
    private String ActivityType;//活动类型

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    private String ProductActivity; //是否有活动

    public String getProductActivity() {
        return ProductActivity;
    }

    public void setProductActivity(String productActivity) {
        ProductActivity = productActivity;
    }

    private String ProductIDs;

    public String getProductIDs() {
        return ProductIDs;
    }

    public void setProductIDs(String productIDs) {
        ProductIDs = productIDs;
    }


    /**
     * TotalPages, TotalRows, PageNumber and RowNumber are text. Compared as strings, "10" sorts
     * before "9" because '1' is less than '9', so parse them to int before comparing or looping.
     */
    private String TotalPages;


    public String getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(String totalPages) {
        TotalPages = totalPages;
    }

    private String TotalRows;

    public String getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(String totalRows) {
        TotalRows = totalRows;
    }

    private String PageNumber;

    public String getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(String pageNumber) {
        PageNumber = pageNumber;
    }

    private String RowNumber;

    public String getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(String rowNumber) {
        RowNumber = rowNumber;
    }

    private String ActivityID;

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    private String ActivityName;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    private String BuyerID;

    public String getBuyerID() {
        return BuyerID;
    }

    public void setBuyerID(String buyerID) {
        BuyerID = buyerID;
    }

    /**
     * The status is kept as a string code; no set of allowed values is checked.
     */
    private String StatusCode;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Dates are plain text; string ordering matches date order only for a fixed-width, year-first
     * layout, which nothing here enforces.
     */
    private String StartDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    private String EndDate;

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    private String PicUrl;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    /**
     * Display order as text has the same pitfall as the paging fields: "10" sorts before "2"
     * unless the values are parsed.
     */
    private String DispOrder;

    public String getDispOrder() {
        return DispOrder;
    }

    public void setDispOrder(String dispOrder) {
        DispOrder = dispOrder;
    }

    private String CancelDate;

    public String getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(String cancelDate) {
        CancelDate = cancelDate;
    }

    private String LastUpdateDate;

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }
}
