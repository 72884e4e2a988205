/*
 * Abstract class with one logistics query that takes a single folder string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.order;

public abstract class LookLogisticsPresenter{

    /**
     * 获取物流信息
     */
    public abstract void getLogistics(String folder);
}
