/*
 * Abstract class declaring one balance load for a member id, with no return value.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class MyWalletPresenter {

    /**
     * 说明：我的钱包数据解析
     */
    public abstract void loadBalance(String memberId);

}
