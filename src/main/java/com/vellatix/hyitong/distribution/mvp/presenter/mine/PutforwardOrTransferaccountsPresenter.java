/*
 * Abstract class declaring a query for how many cards a member's account holds, plus a withdrawal
 * check.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class PutforwardOrTransferaccountsPresenter {


    /**
     * 说明：查询银行账户有几张卡
     */
    public abstract void getDrawNum(String memberId);

    /**
     * Takes no arguments, unlike the member-keyed query above.
     */
    public abstract void checkIsCanDraw();

}
