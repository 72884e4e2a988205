package com.vellatix.hyitong.distribution.model;

/**
 * H5页面appGetShareInfo()返回的分享信息
 */
public class ShareBean {
    private String imgUrl;//分享图片
    private String title;//分享标题

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
