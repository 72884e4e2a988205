/*
 * Abstract class for listing messages page by page and for viewing a single message by its id.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class MyNewsPresenter{
    /**
     * Here the page is passed as a String, not an int.
     */
    public abstract void getNews(String folder, String messageType, String page);
    public abstract void viewMessage(String messageId);
}
