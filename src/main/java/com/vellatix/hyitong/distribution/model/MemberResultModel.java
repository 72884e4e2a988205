/*
 * Holds one member search result: IDs, nickname, avatar, user type and buyer name, plus a boolean
 * selection flag.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class MemberResultModel implements Serializable {
    /**
     * The field and its accessors are spelled bueyrID/getBueyrID/setBueyrID, and code that refers
     * to this property must use that spelling.
     */
    private String bueyrID;
    /**
     * memberID and bueyrID are separate values, and neither is derived from the other here.
     */
    private String memberID;
    private String memberNickName;
    private String avatarPic;
    private String userTypeName;
    private String buyerName;
    /**
     * Starts false on each new instance, and because it is private it changes only through
     * setSelectFlag.
     */
    private boolean selectFlag = false;

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getBueyrID() {
        return bueyrID;
    }

    public void setBueyrID(String bueyrID) {
        this.bueyrID = bueyrID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
