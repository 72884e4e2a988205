/*
 * Carries one recommended goods item as a flat record of text, number and list values: prices,
 * stock and purchase limits, brand, buyer and shop details, group-buy and time-limited-sale data,
 * member-point pricing and discount texts. No method here computes, converts or checks anything.
 * Each setter stores its argument as given, and each getter hands back the stored value, so nulls
 * and unparsed text pass straight through to callers. Because the class implements Serializable,
 * an instance can be written out whole with default Java serialization, provided the list assigned
 * to fullOffDesc is itself serializable.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts as null until a setter or deserializer fills it, because the class declares
 * no constructor and no field initialisers. A caller reading a value it never set gets null back,
 * not an empty string or zero.
 */
public class RecommendInfoModel implements Serializable {
    /**
     * These five price-related values share one declaration and are all kept as text. Any sum,
     * comparison or rounding needs the caller to parse them first, and a value that was never set
     * stays null rather than becoming "0".
     */
    private String rebateAmount, salesPrice, weight, price, originalPrice;

    private String showTitle;             //显示名称

    private String statusCode;            //状态码

    private String statusName;            //状态名称

    private String discountMemo;          //优惠额度描述

    /**
     * Boxed Integer, so it can be null. Unboxing it into an int, for example with int n =
     * model.getNum(), throws NullPointerException when it was never set.
     */
    private Integer num;

    private Integer saledNum;

    /**
     * The limit is only stored here; nothing in this class compares it with num, saledNum or
     * quantity. Any check that a purchase stays within the limit has to be done by the code that
     * reads it.
     */
    private Integer limitNum;             //限购数量

    /**
     * This value is not related to limitNum in this class. A minimum of 5 with a limit of 3 would
     * be stored unchanged, so callers that rely on minimum <= limit must check that themselves.
     */
    private Integer minPurchaseNum;       //最小购买量

    /**
     * The expiry time is held as text with no format enforced. Comparing it with the current time
     * needs parsing in a format agreed with whatever filled it.
     */
    private String inactiveDate;          //过期时间

    private String goodsItemCode;         //商品编号

    private String goodsItemName;         //商品名称

    private String brandCode;             //品牌编号

    private String brandName;             //品牌名称

    private String brandType;             //品牌类别

    private String transportModeCode;

    private String transportModeName;

    private String buyerID;               //买手id

    private String buyerName;             //买手名称

    private String buyerAvatarPic;        //买手头像

    private String picUrls;               //图片路径

    private String picTypes;              //图片类型

    private String color;                 //颜色

    /**
     * Stock is nullable like the other Integer fields. Treat null as "unknown" rather than relying
     * on it meaning zero, since this class never writes a default.
     */
    private Integer quantity;             //库存

    private String mallID;                //商铺ID

    private String mallName;

    private String showContent;

    private String revenueMoney;          //分享赚多少钱

    /**
     * Remaining time is plain text, and its unit or format is not fixed by this class.
     */
    private String timeLeft;

    /**
     * The group-buy count is a String even though num and limitNum are Integer. Arithmetic on it
     * needs Integer.parseInt, which throws NumberFormatException on null-free non-numeric text and
     * on an empty string.
     */
    private String groupBuyNum;

    private String groupBuyPrice;

    private String groupBuyID;

    private String modeType;

    private String refCode;

    private String countryCode;

    private String firstDimensionName; //商品一级规格名称

    private String secondDimensionName; //商品二级规格名称

    private String specTemplateID; //规格模版ID

    private String originalPurchaseLink; //原附链接

    private String linkType;

    private String productPicUrl;

    private String memberHSCode;

    private String categoryID;

    private String bPRID;

    /**
     * A text flag, so comparisons must use equals on its content, not ==. The accepted values are
     * not defined here. Nothing ties it to memberPoints or memberPointsPrice, and each is set on
     * its own.
     */
    private String ifCanPurchaseByMemberPoints;

    private Integer memberPoints;

    private String memberPointsPrice; //会员商品兑换价格

    private String productFeature; //抢购商品独有特性

    /**
     * A numeric type code whose meaning is not defined in this class. Because it is a nullable
     * Integer, compare it with equals or unbox it only after a null check.
     */
    private Integer rebateType; //会员返点类型

    /**
     * Setting this flag does not touch the timeLimitBuy fields below it. Turning it off leaves the
     * old dates and prices in place until they are set separately.
     */
    private String ifTimeLimitBuy; //是否时间限购

    /**
     * This total is text, unlike the Integer limitNum, so the two limits need different handling
     * when read.
     */
    private String timeLimitBuyLimitNum; //时间限购限制总数

    /**
     * Start and end are stored independently as text. No check here makes the start date precede
     * the end date.
     */
    private String timeLimitBuyEndDate;//时间限购活动结束时间

    private String timeLimitBuyStartDate;//时间限购活动开始时间

    private String timeLimitTimeLeft;  //时间限购价格剩余时间

    private String timeLimitBuySpikePrice; //时间限购秒杀价格

    private String timeLimitBuyReferencePrice; //时间限购参考价格

    /**
     * May be null or empty. The list object is kept by reference through its setter, so it is
     * shared with whoever supplied it.
     */
    private List<String> fullOffDesc; //满减优惠描述

    /**
     * This field is public, so it can be read or written directly as well as through getCityOrder
     * and setCityOrder. Both routes act on the same field, and direct writes bypass the accessors.
     */
    public String CityOrder;

    /**
     * A text flag read only by its own getter. Its values are not interpreted anywhere in this
     * class.
     */
    private String ifCanSetSalesPrice;

    private String ifTouristVisible;


    /**
     * Returns the stored text exactly as set, so a null price stays null here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getMemberPointsPrice() {
        return memberPointsPrice;
    }

    public void setMemberPointsPrice(String memberPointsPrice) {
        this.memberPointsPrice = memberPointsPrice;
    }

    /**
     * Returns the same value that direct access to the public field would give.
     */
    public String getCityOrder() {
        return CityOrder;
    }

    /**
     * Assigns without this. because the field name starts upper-case and so differs from the
     * lower-case parameter.
     */
    public void setCityOrder(String cityOrder) {
        CityOrder = cityOrder;
    }

    /**
     * The accessor spelling follows the field name exactly, so callers reach it as getbPRID and
     * setbPRID.
     */
    public String getbPRID() {
        return bPRID;
    }

    public void setbPRID(String bPRID) {
        this.bPRID = bPRID;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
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

    public String getDiscountMemo() {
        return discountMemo;
    }

    public void setDiscountMemo(String discountMemo) {
        this.discountMemo = discountMemo;
    }

    /**
     * May return null, so callers that need an int should null-check before unboxing.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getSaledNum() {
        return saledNum;
    }

    public void setSaledNum(Integer saledNum) {
        this.saledNum = saledNum;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Integer getMinPurchaseNum() {
        return minPurchaseNum;
    }

    public void setMinPurchaseNum(Integer minPurchaseNum) {
        this.minPurchaseNum = minPurchaseNum;
    }

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getGoodsItemCode() {
        return goodsItemCode;
    }

    public void setGoodsItemCode(String goodsItemCode) {
        this.goodsItemCode = goodsItemCode;
    }

    public String getGoodsItemName() {
        return goodsItemName;
    }

    public void setGoodsItemName(String goodsItemName) {
        this.goodsItemName = goodsItemName;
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

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getTransportModeCode() {
        return transportModeCode;
    }

    public void setTransportModeCode(String transportModeCode) {
        this.transportModeCode = transportModeCode;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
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

    public String getBuyerAvatarPic() {
        return buyerAvatarPic;
    }

    public void setBuyerAvatarPic(String buyerAvatarPic) {
        this.buyerAvatarPic = buyerAvatarPic;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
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

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getRevenueMoney() {
        return revenueMoney;
    }

    public void setRevenueMoney(String revenueMoney) {
        this.revenueMoney = revenueMoney;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getGroupBuyNum() {
        return groupBuyNum;
    }

    public void setGroupBuyNum(String groupBuyNum) {
        this.groupBuyNum = groupBuyNum;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public String getGroupBuyID() {
        return groupBuyID;
    }

    public void setGroupBuyID(String groupBuyID) {
        this.groupBuyID = groupBuyID;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFirstDimensionName() {
        return firstDimensionName;
    }

    public void setFirstDimensionName(String firstDimensionName) {
        this.firstDimensionName = firstDimensionName;
    }

    public String getSecondDimensionName() {
        return secondDimensionName;
    }

    public void setSecondDimensionName(String secondDimensionName) {
        this.secondDimensionName = secondDimensionName;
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

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getMemberHSCode() {
        return memberHSCode;
    }

    public void setMemberHSCode(String memberHSCode) {
        this.memberHSCode = memberHSCode;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getIfCanPurchaseByMemberPoints() {
        return ifCanPurchaseByMemberPoints;
    }

    public void setIfCanPurchaseByMemberPoints(String ifCanPurchaseByMemberPoints) {
        this.ifCanPurchaseByMemberPoints = ifCanPurchaseByMemberPoints;
    }

    public Integer getMemberPoints() {
        return memberPoints;
    }

    public void setMemberPoints(Integer memberPoints) {
        this.memberPoints = memberPoints;
    }

    public String getProductFeature() {
        return productFeature;
    }

    public void setProductFeature(String productFeature) {
        this.productFeature = productFeature;

    }

    public Integer getRebateType() {
        return rebateType;
    }

    /**
     * Accepts null, which clears any type previously set.
     */
    public void setRebateType(Integer rebateType) {
        this.rebateType = rebateType;
    }

    public String getIfTimeLimitBuy() {
        return ifTimeLimitBuy;
    }

    /**
     * Stores only the flag; the related dates, limit and prices keep whatever values they already
     * held.
     */
    public void setIfTimeLimitBuy(String ifTimeLimitBuy) {
        this.ifTimeLimitBuy = ifTimeLimitBuy;
    }

    public String getTimeLimitBuyLimitNum() {
        return timeLimitBuyLimitNum;
    }

    public void setTimeLimitBuyLimitNum(String timeLimitBuyLimitNum) {
        this.timeLimitBuyLimitNum = timeLimitBuyLimitNum;
    }

    public String getTimeLimitBuyEndDate() {
        return timeLimitBuyEndDate;
    }

    public void setTimeLimitBuyEndDate(String timeLimitBuyEndDate) {
        this.timeLimitBuyEndDate = timeLimitBuyEndDate;
    }

    public String getTimeLimitBuyStartDate() {
        return timeLimitBuyStartDate;
    }

    public void setTimeLimitBuyStartDate(String timeLimitBuyStartDate) {
        this.timeLimitBuyStartDate = timeLimitBuyStartDate;
    }

    public String getTimeLimitTimeLeft() {
        return timeLimitTimeLeft;
    }

    public void setTimeLimitTimeLeft(String timeLimitTimeLeft) {
        this.timeLimitTimeLeft = timeLimitTimeLeft;
    }

    public String getTimeLimitBuySpikePrice() {
        return timeLimitBuySpikePrice;
    }

    public void setTimeLimitBuySpikePrice(String timeLimitBuySpikePrice) {
        this.timeLimitBuySpikePrice = timeLimitBuySpikePrice;
    }

    public String getTimeLimitBuyReferencePrice() {
        return timeLimitBuyReferencePrice;
    }

    public void setTimeLimitBuyReferencePrice(String timeLimitBuyReferencePrice) {
        this.timeLimitBuyReferencePrice = timeLimitBuyReferencePrice;
    }
    /**
     * Returns the very list object held by this model. Adding to or removing from it changes what
     * this model holds.
     */
    public List<String> getFullOffDesc() {
        return fullOffDesc;
    }

    /**
     * Keeps the caller's list reference instead of copying it. Later edits to that list show
     * through here, and null is accepted.
     */
    public void setFullOffDesc(List<String> fullOffDesc) {
        this.fullOffDesc = fullOffDesc;
    }

    public String getIfCanSetSalesPrice() {
        return ifCanSetSalesPrice;
    }

    public void setIfCanSetSalesPrice(String ifCanSetSalesPrice) {
        this.ifCanSetSalesPrice = ifCanSetSalesPrice;
    }

    public String getIfTouristVisible() {
        return ifTouristVisible;
    }

    public void setIfTouristVisible(String ifTouristVisible) {
        // Stores the flag text unchanged; how its values are read is up to the calling code.
        this.ifTouristVisible = ifTouristVisible;
    }
}
