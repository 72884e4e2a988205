/*
 * Gathers share and promotion description texts plus a few account-related settings into one
 * serializable object with direct getters and setters. Each setter stores its value unchanged, and
 * no method combines or checks fields. The fixed serialVersionUID keeps previously serialized
 * forms readable as long as it stays the same and the field layout remains compatible.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class ShareDesc implements Serializable {

    /**
     * Fixing this number stops Java from deriving a new one when the class changes. Keep it
     * unchanged unless old serialized data should be rejected on deserialization.
     */
    private static final long serialVersionUID = -6414300657539381620L;

    /**
     * Several fields start with an upper-case letter, so their setters assign without this.: the
     * parameter names begin lower-case and do not shadow them.
     */
    private String IsCanSetSalesPrice;
    private String CacheDate;
    /**
     * Public and primitive, so the field can be read or written directly and defaults to false
     * when never set. Any of these direct accesses and the isUpgradeToDistributor and
     * setIsUpgradeToDistributor methods act on the same value.
     */
    public boolean isUpgradeToDistributor;
    private String PromotionPicUrl;
    private String PromotionShareForSubmitDesc;
    private String PromotionShareForSubmitActivityDesc;
    /**
     * Held as text rather than boolean, so its possible values are whatever the supplier sends.
     * Compare it by content.
     */
    private String IsCreditCardRepayments;
    /**
     * The fee is text; callers must parse it before doing any arithmetic on it.
     */
    private String InternationalTransferFee;

    private String BuyerShareForSubmitDesc;
    private String BuyerShareForSubmitActivityDesc;
    private String productShareDesc;    //产品分享活动分享描述
    private String buyerShareDesc;     //买手铺分享活动分享描述
    /**
     * The name ordertShareDesc is used as it stands by its getter and setter. Renaming it changes
     * the accessor names that callers use.
     */
    private String ordertShareDesc;     //订单分享活动分享描述
    private String productShareForSubmitDesc;          //生成商品时分享描述
    private String productShareForSubmitActivityDesc; //生成商品时活动描述

    public String getIsCanSetSalesPrice() {
        return IsCanSetSalesPrice;
    }

    public void setIsCanSetSalesPrice(String isCanSetSalesPrice) {
        IsCanSetSalesPrice = isCanSetSalesPrice;
    }

    public String getCacheDate() {
        return CacheDate;
    }

    public void setCacheDate(String cacheDate) {
        CacheDate = cacheDate;
    }

    /**
     * Returns the public field's value, which is false unless something has set it.
     */
    public boolean isUpgradeToDistributor() {
        return isUpgradeToDistributor;
    }

    public void setIsUpgradeToDistributor(boolean isUpgradeToDistributor) {
        this.isUpgradeToDistributor = isUpgradeToDistributor;
    }

    public String getPromotionPicUrl() {
        return PromotionPicUrl;
    }

    public void setPromotionPicUrl(String promotionPicUrl) {
        PromotionPicUrl = promotionPicUrl;
    }

    public String getPromotionShareForSubmitDesc() {
        return PromotionShareForSubmitDesc;
    }

    public void setPromotionShareForSubmitDesc(String promotionShareForSubmitDesc) {
        PromotionShareForSubmitDesc = promotionShareForSubmitDesc;
    }

    public String getPromotionShareForSubmitActivityDesc() {
        return PromotionShareForSubmitActivityDesc;
    }

    public void setPromotionShareForSubmitActivityDesc(String promotionShareForSubmitActivityDesc) {
        PromotionShareForSubmitActivityDesc = promotionShareForSubmitActivityDesc;
    }

    public String getIsCreditCardRepayments() {
        return IsCreditCardRepayments;
    }

    public void setIsCreditCardRepayments(String isCreditCardRepayments) {
        IsCreditCardRepayments = isCreditCardRepayments;
    }

    public String getInternationalTransferFee() {
        return InternationalTransferFee;
    }

    public void setInternationalTransferFee(String internationalTransferFee) {
        InternationalTransferFee = internationalTransferFee;
    }

    public String getBuyerShareForSubmitDesc() {
        return BuyerShareForSubmitDesc;
    }

    public void setBuyerShareForSubmitDesc(String buyerShareForSubmitDesc) {
        BuyerShareForSubmitDesc = buyerShareForSubmitDesc;
    }

    public String getBuyerShareForSubmitActivityDesc() {
        return BuyerShareForSubmitActivityDesc;
    }

    public void setBuyerShareForSubmitActivityDesc(String buyerShareForSubmitActivityDesc) {
        BuyerShareForSubmitActivityDesc = buyerShareForSubmitActivityDesc;
    }

    public String getProductShareDesc() {
        return productShareDesc;
    }

    public void setProductShareDesc(String productShareDesc) {
        this.productShareDesc = productShareDesc;
    }

    public String getBuyerShareDesc() {
        return buyerShareDesc;
    }

    public void setBuyerShareDesc(String buyerShareDesc) {
        this.buyerShareDesc = buyerShareDesc;
    }

    public String getOrdertShareDesc() {
        return ordertShareDesc;
    }

    public void setOrdertShareDesc(String ordertShareDesc) {
        this.ordertShareDesc = ordertShareDesc;
    }

    public String getProductShareForSubmitDesc() {
        return productShareForSubmitDesc;
    }

    public void setProductShareForSubmitDesc(String productShareForSubmitDesc) {
        this.productShareForSubmitDesc = productShareForSubmitDesc;
    }

    public String getProductShareForSubmitActivityDesc() {
        return productShareForSubmitActivityDesc;
    }

    public void setProductShareForSubmitActivityDesc(String productShareForSubmitActivityDesc) {
        this.productShareForSubmitActivityDesc = productShareForSubmitActivityDesc;
    }
}
