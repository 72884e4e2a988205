package com.vellatix.hyitong.distribution.mvp.presenter.mine;

/**
 * Feedback contract; unlike several presenters here it does not extend BasePresenter.
 */
public abstract class ComplaintProposalPresenter {


    /**
     * 意见反馈提交
     * @param feedbackContent 反馈内容
     * @param sellerMemberId 当前卖家会员编号
     */
    public abstract void feedBack(String feedbackContent, String sellerMemberId);
}
