/*
 * Requests a member's balance through MyWalletModelImp and forwards the model's result or error
 * string to MyWalletView unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.MyWalletModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.MyWalletPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyWalletView;

public class MyWalletPresenterImp extends MyWalletPresenter implements MyWalletModelImp.MyWalletOnclickListenr{
    public MyWalletView view;
    /**
     * Built before the constructor body runs, so the model holds this presenter before view is
     * assigned.
     */
    public MyWalletModelImp modelImp = new MyWalletModelImp(this);

    public MyWalletPresenterImp(MyWalletView view) {
        this.view = view;
    }

    @Override
    public void loadBalance(String memberID) {
        modelImp.loadBalance(memberID);
    }

    @Override
    public void onGetSuccess(String info) {
        view.onGetSuccess(info);
    }

    @Override
    public void onGetError(String message) {
        view.onGetError(message);
    }
}
