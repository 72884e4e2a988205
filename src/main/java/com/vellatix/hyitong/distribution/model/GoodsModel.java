package com.vellatix.hyitong.distribution.model;

/**
 * 商品（推广商品、管理商品列表的一行），由接口返回的JSON解析而来
 */
public class GoodsModel {
    private String productID;//商品ID
    private String showTitle;//显示名称
    private String picture;//商品图片
    private Integer saledNum;//销量
    private double price;//价格
    private boolean ifDistributorProduct;//是否供货方商品
    private boolean ifSelect;//是否选中
    private String productTitle;//商品标题
    private String productPicUrl;//商品图片路径
    private double salesRevenue;//收益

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getSaledNum() {
        return saledNum;
    }

    public void setSaledNum(Integer saledNum) {
        this.saledNum = saledNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isIfDistributorProduct() {
        return ifDistributorProduct;
    }

    public void setIfDistributorProduct(boolean ifDistributorProduct) {
        this.ifDistributorProduct = ifDistributorProduct;
    }

    public boolean getIfSelect() {
        return ifSelect;
    }

    public void setIfSelect(boolean ifSelect) {
        this.ifSelect = ifSelect;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public double getSalesRevenue() {
        return salesRevenue;
    }

    public void setSalesRevenue(double salesRevenue) {
        this.salesRevenue = salesRevenue;
    }
}
