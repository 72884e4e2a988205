/*
 * Holds display text, an image value and an optional account-switch flag for one release entry,
 * exposed through plain getter and setter pairs with no logic.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class ReleaseModel implements Serializable {
    private String titleName;
    private String title_English_Name;
    private String content_IntroDuction;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int releaseImg;
    /**
     * Boxed Boolean, so it can be null. Using it directly in an if statement or unboxing it when
     * unset throws NullPointerException.
     */
    private Boolean ifShowSwitchAccount;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitle_English_Name() {
        return title_English_Name;
    }

    public void setTitle_English_Name(String title_English_Name) {
        this.title_English_Name = title_English_Name;
    }

    public String getContent_IntroDuction() {
        return content_IntroDuction;
    }

    public void setContent_IntroDuction(String content_IntroDuction) {
        this.content_IntroDuction = content_IntroDuction;
    }

    public int getReleaseImg() {
        return releaseImg;
    }

    public void setReleaseImg(int releaseImg) {
        this.releaseImg = releaseImg;
    }

    public Boolean getIfShowSwitchAccount() {
        return ifShowSwitchAccount;
    }

    public void setIfShowSwitchAccount(Boolean ifShowSwitchAccount) {
        this.ifShowSwitchAccount = ifShowSwitchAccount;
    }
}
