/*
 * Holds one entry in a note reading ranking: the recorder's nickname and avatar, the read, praise
 * and comment counts, and a rank picture.
 */
package com.vellatix.hyitong.distribution.model;

public class NoteReadRankModel {
    private String memberNickName;// 记录人
    private String avatarPic;//记录人头像
    /**
     * Counts use Integer, so an unset count is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer readNum;//阅读量
    private Integer praiseNum;//点赞量
    /**
     * Kept as a string and stored and returned as given.
     */
    private String rankPic;//排名图片

    public Integer getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    public Integer getNotesEvaluateNum() {
        return notesEvaluateNum;
    }

    public void setNotesEvaluateNum(Integer notesEvaluateNum) {
        this.notesEvaluateNum = notesEvaluateNum;
    }

    /**
     * Declared after its accessors; its position does not matter, and it is null until
     * setNotesEvaluateNum is called.
     */
    private Integer notesEvaluateNum;//评论量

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

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public String getRankPic() {
        return rankPic;
    }

    public void setRankPic(String rankPic) {
        this.rankPic = rankPic;
    }
}
