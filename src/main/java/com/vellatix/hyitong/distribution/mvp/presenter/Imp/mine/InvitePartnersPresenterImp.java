/*
 * Loads partner lists page by page. getPartnersList and selectByBuyerID both pass a pageFalg int
 * to InvitePartnersModelImp. Both requests report through the same onloadSuccess and onloadError
 * pair, which becomes the view's onGetSuccess and onGetError. Nothing in this presenter records
 * which request a result belongs to; only what the model puts in the callback arguments can tell
 * them apart.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.InvitePartnersModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.InvitePartnersPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.InvitePartnersView;

/**
 * desc：邀请伙伴
 */
public class InvitePartnersPresenterImp extends InvitePartnersPresenter implements InvitePartnersModelImp.InvitePartnersOnclickListener{
    private InvitePartnersView mView;
    /**
     * Built before the constructor body runs, so mView is still null when the model receives this.
     */
    private InvitePartnersModelImp modelImp = new InvitePartnersModelImp(this);

    public InvitePartnersPresenterImp(InvitePartnersView mView) {
        this.mView = mView;
    }


    @Override
    public void getPartnersList(String json,int pageFalg) {
        modelImp.getPartnersList(json,pageFalg);
    }

    @Override
    public void selectByBuyerID(String buyId,int pageFalg) {
        modelImp.selectByBuyerID(buyId,pageFalg);
    }

    @Override
    public void onloadSuccess(String info,int pageFalg) {
        mView.onGetSuccess(info,pageFalg);
    }

    @Override
    public void onloadError(String message,int pageFalg) {
        mView.onGetError(message,pageFalg);
    }
}
