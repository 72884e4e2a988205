package com.vellatix.hyitong.distribution.mvp.presenter.order;

/**
 * 说明：编辑地址
 */

public abstract class UpdateAddressPresenter{


    /**
     * 获取国籍列表
     */
    public abstract void loadCountry();

    /**
     * 加载地址详情
     */
    public abstract void loadInfo(String memberId);

    /**
     * 收货地址修改
     */
    public abstract void updateInfo(String folder, String amountOfMoney);
}
