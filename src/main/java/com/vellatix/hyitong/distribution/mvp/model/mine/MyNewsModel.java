/*
 * Declares a void news lookup (condition, sign, timestamp) and a void view call keyed by
 * messageId.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface MyNewsModel {

    void getNews(String condition,String sign,String timestamp);

    void viewMessage(String messageId);
}
