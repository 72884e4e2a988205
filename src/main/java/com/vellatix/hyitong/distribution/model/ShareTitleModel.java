package com.vellatix.hyitong.distribution.model;

/**
 * 分享面板中的一个按钮：图标资源、名称、分享类型（"0"…"9" 或 "copyLinkUrl"），
 * 活动链接按钮另带活动图片和活动链接。
 */
public class ShareTitleModel {
    private int titleImg;
    private String titleName;
    private String titleType;
    private String activityPic;
    private String activityUrl;

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
