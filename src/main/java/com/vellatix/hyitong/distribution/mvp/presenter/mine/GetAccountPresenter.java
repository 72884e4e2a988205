/*
 * Abstract class declaring bank-account operations keyed by a card id and a member id. The
 * exception is delete, which takes an AccountModel instead of a member id. All of them return
 * void, and the class does not extend BasePresenter.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

import com.vellatix.hyitong.distribution.model.AccountModel;

public abstract  class GetAccountPresenter {


    /**
     * 获取银行账户数据
     */
    public abstract void loadBankInfo(String cardId, String memberId);


    /**
     * 切换默认银行账户
     */
    public abstract void switchAccount(String cardId, String memberId);

    /**
     * 切换会员到指定账户
     */
    public abstract void switchToTagertAccount(String cardId, String memberId, String outListCard);

    /**
     * 删除银行账户
     */
    public abstract void delete(String cardId, AccountModel model);
}
