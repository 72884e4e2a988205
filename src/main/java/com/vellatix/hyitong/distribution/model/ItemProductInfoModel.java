/*
 * Holds the full detail record for one product: buyer, brand, category, mall, price, weight,
 * transport, pictures, limits, purchase link, rebate and member-points settings. Every field is
 * private and exposed through a getter/setter pair that only stores or returns the value, with no
 * checks or conversion. Numbers use wrapper types (Integer, Float), so an unset field is null
 * rather than zero, and unboxing it into an int or float throws NullPointerException. Several
 * fields share names with ItemModel but are text there, so copying values between the two classes
 * needs explicit conversion.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * Serializable works here because all field types are String, Integer or Float, and each of these
 * serializes by itself.
 */
public class ItemProductInfoModel implements Serializable {
    private String productID;
    private String buyerID;
    private String buyerName;
    private String productName;
    /**
     * A code and its name are stored side by side for brand, goods item and transport mode, and
     * nothing here keeps a code and its name in agreement.
     */
    private Integer brandCode;
    private String brandName;
    private Integer goodsItemCode;
    private String goodsItemName;
    private String mallID;
    private String mallName;
    /**
     * A Float wrapper is null when unset; compare it with equals or with unboxed values, because
     * == on wrappers compares references.
     */
    private Float productPrice;
    private Float weight;
    private Integer transportModeCode;
    private String transportModeName;
    private String showContent;
    private String picUrls;
    /**
     * A string separate from picUrls; the class does not pair or align the two.
     */
    private String picTypes;
    /**
     * num, limitNum and minPurchaseNum are independent fields, and no rule such as the minimum not
     * exceeding the limit is enforced here.
     */
    private Integer num;
    private String refCode;//优化后
    private Integer limitNum;
    private String inactiveDate;
    private String specTemplateID;
    /**
     * Stored as given; the link is not parsed or checked here, and linkType is held in a separate
     * field.
     */
    private String originalPurchaseLink;//商品原购买链接
    /**
     * An Integer code with no meaning defined in this class; it is stored and returned unchanged.
     */
    private Integer linkType;//链接类型
    private String memberHSCode;
    private String photoID;
    /**
     * Because it is a string, the 1/0 convention is checked as text, not as a number or a boolean.
     */
    private String ifCanPurchaseByMemberPoints;//是否允许用积分购买1-允许，0-不允许

    /**
     * The points price and the points amount are kept apart as a Float and an Integer, whereas
     * ItemModel holds the same names as text.
     */
    private Float memberPointsPrice;
    private Integer memberPoints;
    /**
     * A visibility flag held as text; it is null until setIfTouristVisible is called.
     */
    private String ifTouristVisible;

    public String getIfTouristVisible() {
        return ifTouristVisible;
    }

    public void setIfTouristVisible(String ifTouristVisible) {
        this.ifTouristVisible = ifTouristVisible;
    }

    public Float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Float originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Declared after its accessors; where a field sits in a class has no effect on behaviour, so
     * this is a normal private field like the others.
     */
    private Float originalPrice;

    public Integer getMinPurchaseNum() {
        return minPurchaseNum;
    }

    public void setMinPurchaseNum(Integer minPurchaseNum) {
        this.minPurchaseNum = minPurchaseNum;
    }

    /**
     * Declared below its accessors like originalPrice; it stays null until it is set.
     */
    private Integer minPurchaseNum;


    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Rebate type and amount are separate wrappers, and this class does not tie the meaning of the
     * amount to the type.
     */
    private Integer rebateType;
    private Float rebateAmount;

    public Integer getRebateType() {
        return rebateType;
    }

    public void setRebateType(Integer rebateType) {
        this.rebateType = rebateType;
    }

    public Float getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(Float rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Integer brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getGoodsItemCode() {
        return goodsItemCode;
    }

    public void setGoodsItemCode(Integer goodsItemCode) {
        this.goodsItemCode = goodsItemCode;
    }

    public String getGoodsItemName() {
        return goodsItemName;
    }

    public void setGoodsItemName(String goodsItemName) {
        this.goodsItemName = goodsItemName;
    }

    public String getMallID() {
        return mallID;
    }

    public void setMallID(String mallID) {
        this.mallID = mallID;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public Float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Float productPrice) {
        this.productPrice = productPrice;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getTransportModeCode() {
        return transportModeCode;
    }

    public void setTransportModeCode(Integer transportModeCode) {
        this.transportModeCode = transportModeCode;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPicTypes() {
        return picTypes;
    }

    public void setPicTypes(String picTypes) {
        this.picTypes = picTypes;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getSpecTemplateID() {
        return specTemplateID;
    }

    public void setSpecTemplateID(String specTemplateID) {
        this.specTemplateID = specTemplateID;
    }

    public String getOriginalPurchaseLink() {
        return originalPurchaseLink;
    }

    public void setOriginalPurchaseLink(String originalPurchaseLink) {
        this.originalPurchaseLink = originalPurchaseLink;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public String getMemberHSCode() {
        return memberHSCode;
    }

    public void setMemberHSCode(String memberHSCode) {
        this.memberHSCode = memberHSCode;
    }

    public String getPhotoID() {
        return photoID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public String getIfCanPurchaseByMemberPoints() {
        return ifCanPurchaseByMemberPoints;
    }

    public void setIfCanPurchaseByMemberPoints(String ifCanPurchaseByMemberPoints) {
        this.ifCanPurchaseByMemberPoints = ifCanPurchaseByMemberPoints;
    }

    public Float getMemberPointsPrice() {
        return memberPointsPrice;
    }

    public void setMemberPointsPrice(Float memberPointsPrice) {
        this.memberPointsPrice = memberPointsPrice;
    }

    public Integer getMemberPoints() {
        return memberPoints;
    }

    public void setMemberPoints(Integer memberPoints) {
        this.memberPoints = memberPoints;
    }
}
