package com.vellatix.hyitong.distribution.model;

/**
 * 订单中的一行商品：图片（相对路径）、名称、积分、单价、颜色、尺码、数量，
 * 以及民宿类订单的入住/离店日期（"/Date(ms)/" 或毫秒数文本）。
 */
public class DetailsInfo {

    private String ProductPic;
    private String ProductName;
    private String MemberPoints;
    private String Price;
    private String Color;
    private String FreeSize;
    private int Quantity;
    private String OrderDateFrom;
    private String OrderDateTo;

    public String getProductPic() {
        return ProductPic;
    }

    public void setProductPic(String productPic) {
        ProductPic = productPic;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getMemberPoints() {
        return MemberPoints;
    }

    public void setMemberPoints(String memberPoints) {
        MemberPoints = memberPoints;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getFreeSize() {
        return FreeSize;
    }

    public void setFreeSize(String freeSize) {
        FreeSize = freeSize;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getOrderDateFrom() {
        return OrderDateFrom;
    }

    public void setOrderDateFrom(String orderDateFrom) {
        OrderDateFrom = orderDateFrom;
    }

    public String getOrderDateTo() {
        return OrderDateTo;
    }

    public void setOrderDateTo(String orderDateTo) {
        OrderDateTo = orderDateTo;
    }
}
