package com.vellatix.hyitong.distribution.model;

/**
 * 推广服务的一条帖子（post/selectPost）：景点(5)，服务(6)，民宿(7)
 */
public class ServiceModel {
    private String postID;//帖子ID
    private String title;//标题
    private String picUrls;//图片，组间用|||分隔，组内用|分隔
    private int postType;//帖子类型
    private String createDate;//发布日期
    private String price;//价格
    private double rebateAmount;//推广返利

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }
}
