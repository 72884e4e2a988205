/*
 * Abstract class declaring fetch and cancel calls for an appeal, both keyed by a folder string and
 * an appeal id.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.order;

public abstract class AppealPresenter {

    /**
     * 获取申诉
     */
    public abstract void getAppeal(String folder, String appealId);
    /**
     * 取消申诉
     */
    public abstract void cancelAppeal(String folder, String appealId);
}
