package com.vellatix.hyitong.distribution.mvp.presenter.order;

/**
 * 说明：我的订单详情presenter
 */

public abstract class MyOrderInfoPresenter{

    /**
     * 获取订单详情数据
     */
    public abstract void loadInfo(String memberId);

    /**
     * 提交留言
     */
    public abstract void leaveMessage(String originalContent);

    /**
     * 加载留言
     */
    public abstract void loadMessage(String rawContent);

    /**
     * 加载采购商留言
     */
    public abstract void loadSupplierMessage(String rawContent);

}
