/*
 * Holds one row of a distributor's member list: avatar, ID, nickname, a brand description picture
 * URL and a flag marking the default entry. Each value is read and written through plain accessors
 * with no checks.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 推广者我的分销
 */
public class BuyerListForDistributionModel implements Serializable {

    private String avatarPic;
    private String memberID;
    private String memberNickName;

    /**
     * Primitive boolean, so an entry reads as not default until setIfDefault(true) is called.
     */
    private boolean ifDefault;

    public boolean isIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(boolean ifDefault) {
        this.ifDefault = ifDefault;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    /**
     * 品牌描述图
     */
    private String brandDescPicUrl;

    public String getBrandDescPicUrl() {
        return brandDescPicUrl;
    }

    public void setBrandDescPicUrl(String brandDescPicUrl) {
        this.brandDescPicUrl = brandDescPicUrl;
    }
}
