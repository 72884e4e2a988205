package com.vellatix.hyitong.distribution.model;

/**
 * 订单留言：发送人、头像（相对路径）、内容、时间和类型。
 * CreateDate 来自接口时为 "/Date(ms+0800)/"，本地新发的留言为格式化好的时间文本；
 * Type 为 2 的留言显示为灰色。
 */
public class LeaeMessageModel {

    private String SenderID;
    private String SenderName;
    private String AvatarPic;
    private String Comment;
    private String CreateDate;
    private int Type;

    public String getSenderID() {
        return SenderID;
    }

    public void setSenderID(String senderID) {
        SenderID = senderID;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getAvatarPic() {
        return AvatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        AvatarPic = avatarPic;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
