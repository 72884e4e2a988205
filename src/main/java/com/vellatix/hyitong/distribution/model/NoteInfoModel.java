package com.vellatix.hyitong.distribution.model;

/**
 * 领队笔记列表的一行（notes/getEmployeeNotesList）
 */
public class NoteInfoModel {
    private String employeeNotesID;//笔记ID
    private String linkUrl;//笔记页面链接
    private String showTitle;//标题
    private String picUrl;//图片
    private Integer readNum;//阅读数
    private Integer readAllNum;//累计阅读数
    private Integer messageNum;//评论数
    private String noteSource;//来源
    private String createDate;//日期

    public String getEmployeeNotesID() {
        return employeeNotesID;
    }

    public void setEmployeeNotesID(String employeeNotesID) {
        this.employeeNotesID = employeeNotesID;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public Integer getReadAllNum() {
        return readAllNum;
    }

    public void setReadAllNum(Integer readAllNum) {
        this.readAllNum = readAllNum;
    }

    public Integer getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(Integer messageNum) {
        this.messageNum = messageNum;
    }

    public String getNoteSource() {
        return noteSource;
    }

    public void setNoteSource(String noteSource) {
        this.noteSource = noteSource;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
