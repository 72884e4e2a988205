/*
 * Abstract class with two paged queries, each taking a member id and an int page number.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class InvitePartnersPresenter {


    /**
     * 获取好友列表
     */
    public abstract void getPartnersList(String memberId, int page);

    /**
     * 邀请好友
     */
    public abstract void selectByBuyerID(String memberId, int page);
}
