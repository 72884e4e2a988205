package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

/**
 * 系统消息（GetMessageList 的一条）
 */
public class NewsModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 消息内容 */
    private String Content;
    /** 发送时间，形如 "/Date(1514736000000)/" */
    private String CreateDate;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
