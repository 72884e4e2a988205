/*
 * Relays a feedback submission. feedBack passes the member ID and comment text to
 * ComplaintProposalModelImp. The model's callbacks go to ComplaintProposalView unchanged: a
 * ResponseModel on success and an error string on failure.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.ComplaintProposalModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.ComplaintProposalPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.ComplaintProposalView;

/**
 * desc：投诉建议
 */
public class ComplaintProposalPresenterImp extends ComplaintProposalPresenter implements ComplaintProposalModelImp.ComplaintProposalOnclickLisenter{
    public ComplaintProposalView view;
    /**
     * The model registers this presenter as its listener before the constructor assigns view,
     * because field initializers run first.
     */
    public ComplaintProposalModelImp modelImp = new ComplaintProposalModelImp(this);

    public ComplaintProposalPresenterImp(ComplaintProposalView view) {
        this.view = view;
    }

    @Override
    public void feedBack(String memberID, String comments) {
        modelImp.feedBack(memberID,comments);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        view.onSuccess(responseModel);
    }

    @Override
    public void onError(String error) {
        view.onError(error);
    }
}
