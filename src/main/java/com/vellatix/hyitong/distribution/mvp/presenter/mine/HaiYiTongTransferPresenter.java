/*
 * Abstract class with a single member-existence check that takes a card id and a member id.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class HaiYiTongTransferPresenter {


    /**
     * 检测输入的会员是否存在
     */
    public abstract void checkMember(String cardId, String memberId);
}
