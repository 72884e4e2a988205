/*
 * Relays a member check for a transfer screen. checkMember passes the account and its type to
 * HaiYiTongTransferModelImp, and the model's onSuccess or onError string goes to
 * HaiYiTongTransferView unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.HaiYiTongTransferModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.HaiYiTongTransferPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.HaiYiTongTransferView;

/**
 * desc：海e通转账
 */
public class HaiYiTongTransferPresenterImp extends HaiYiTongTransferPresenter implements HaiYiTongTransferModelImp.HaiYiTongTransferOnclickLisenter{
    public HaiYiTongTransferView view;
    /**
     * The model is built with this presenter as its listener before the constructor sets view.
     */
    public HaiYiTongTransferModelImp modelImp = new HaiYiTongTransferModelImp(this);

    public HaiYiTongTransferPresenterImp(HaiYiTongTransferView view) {
        this.view = view;
    }

    @Override
    public void checkMember(String account, String accountType) {
        modelImp.checkMember(account,accountType);
    }

    @Override
    public void onSuccess(String info) {
        view.onSuccess(info);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }
}
