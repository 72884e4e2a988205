/*
 * Carries one product's listing data as a plain serializable bean: price, stock, status, points,
 * red-packet, group-buy and time-limit options. Most fields are public and also have getter/setter
 * pairs, so direct field access and the accessors read and write the same storage. commodityType
 * and picUrls are private and can be reached only through their accessors. Number-like values such
 * as price, stock and points are kept as text, and nothing here parses or checks them. No
 * constructor is declared, so a new instance starts from Java defaults: null references, false
 * booleans and zero for commodityType.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if every field value serializes, so the List placed in fullOffDesc
 * must be a serializable implementation at runtime.
 */
public class ItemModel implements Serializable {
    public String productID;// 商品ID
    public String showTitle;//商品标题
    public String price;//商品价格
    public String discountMemo;//自定义特价
    public String inventoriesNum;//库存数量
    public String saledNum;//已销售数量
    public String limitNum;//限购数量
    public String inactiveDate;//下架日期
    public String statusCode;//商品状态
    public String statusName;//商品状态名称
    /**
     * This is a primitive boolean, so an unset value reads as false, unlike the text flags below,
     * which read as null until set.
     */
    public boolean ifSendTop;//是否置顶
    public String photoID;//图片ID

    /**
     * Held as a string rather than a boolean, so it is null until set, and any test on it is a
     * string comparison.
     */
    public String ifCanPurchaseByMemberPoints;//是否允许积分购买
    public String memberPoints;//会员积分
    public String memberPointsPrice;//商品积分价格

    public String ifTaoBaoProduct;//是否淘宝商品
    public String ifRedPacketsProduct;//红包商品
    public String revenueMoney;//红包金额

    public String ifGroupBuy;//是否团购
    public String groupBuyPrice;//团购价格
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so a
     * change made through either side shows up in this model.
     */
    public List<String> fullOffDesc;//满减优惠列表 传入 满100 减折扣20

    public String ifTimeLimitBuy;//是否是限时抢购程度
    public String picture;//商品图片

    /**
     * A capitalized public field whose accessors are getPass/setPass, so code that touches the
     * field directly must use the capital P.
     */
    public String Pass;
    /**
     * Same pattern as Pass: the field is Invalidation and the accessors are
     * getInvalidation/setInvalidation.
     */
    public String Invalidation;
    /**
     * A text price kept apart from price; nothing in this class relates the two or copies one into
     * the other.
     */
    public String productPrice;
    /**
     * A private int, so it is 0 until setCommodityType is called, and it can be read only through
     * getCommodityType.
     */
    private int commodityType;//商品类型
    /**
     * Defaults to false and changes only when it is set through setIfOptimization or the public
     * field.
     */
    public boolean ifOptimization;//是否优化后的数据

    public String rebateRate;
    /**
     * Kept as one private string, unlike most fields; no splitting or checking happens here.
     */
    private String picUrls;
    /**
     * productName is separate from showTitle; the class keeps both without linking them.
     */
    public String productName;
    public String refCode;
    public String selectedPicURL;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountMemo() {
        return discountMemo;
    }

    public void setDiscountMemo(String discountMemo){
        this.discountMemo = discountMemo;
    }

    public String getInventoriesNum() {
        return inventoriesNum;
    }

    public void setInventoriesNum(String inventoriesNum) {
        this.inventoriesNum = inventoriesNum;
    }

    public String getSaledNum() {
        return saledNum;
    }

    public void setSaledNum(String saledNum) {
        this.saledNum = saledNum;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * The boolean accessor uses the is prefix, which gives the bean property name ifSendTop.
     */
    public boolean isIfSendTop() {
        return ifSendTop;
    }

    public void setIfSendTop(boolean ifSendTop) {
        this.ifSendTop = ifSendTop;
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

    public String getMemberPoints() {
        return memberPoints;
    }

    public void setMemberPoints(String memberPoints) {
        this.memberPoints = memberPoints;
    }

    public String getMemberPointsPrice() {
        return memberPointsPrice;
    }

    public void setMemberPointsPrice(String memberPointsPrice) {
        this.memberPointsPrice = memberPointsPrice;
    }

    public String getIfTaoBaoProduct() {
        return ifTaoBaoProduct;
    }

    public void setIfTaoBaoProduct(String ifTaoBaoProduct) {
        this.ifTaoBaoProduct = ifTaoBaoProduct;
    }

    public String getIfRedPacketsProduct() {
        return ifRedPacketsProduct;
    }

    public void setIfRedPacketsProduct(String ifRedPacketsProduct) {
        this.ifRedPacketsProduct = ifRedPacketsProduct;
    }

    public String getRevenueMoney() {
        return revenueMoney;
    }

    public void setRevenueMoney(String revenueMoney) {
        this.revenueMoney = revenueMoney;
    }

    public String getIfGroupBuy() {
        return ifGroupBuy;
    }

    public void setIfGroupBuy(String ifGroupBuy) {
        this.ifGroupBuy = ifGroupBuy;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    /**
     * Returns the live list, or null if it was never set; no copy is made.
     */
    public List<String> getFullOffDesc() {
        return fullOffDesc;
    }

    public void setFullOffDesc(List<String> fullOffDesc) {
        this.fullOffDesc = fullOffDesc;
    }

    public String getIfTimeLimitBuy() {
        return ifTimeLimitBuy;
    }

    public void setIfTimeLimitBuy(String ifTimeLimitBuy) {
        this.ifTimeLimitBuy = ifTimeLimitBuy;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPass(){
        return Pass;
    }
    public void setPass(String pass){
        this.Pass = pass;
    }

    public String getInvalidation() {
        return Invalidation;
    }

    public void setInvalidation(String invalidation) {
        this.Invalidation = invalidation;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    /**
     * Uses the is prefix, so the bean property is ifOptimization.
     */
    public boolean isIfOptimization() {
        return ifOptimization;
    }

    public void setIfOptimization(boolean ifOptimization) {
        this.ifOptimization = ifOptimization;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(String rebateRate) {
        this.rebateRate = rebateRate;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSelectedPicURL() {
        return selectedPicURL;
    }

    public void setSelectedPicURL(String selectedPicURL) {
        this.selectedPicURL = selectedPicURL;
    }
}
