/*
 * Forwards two requests to the model: fetching a member's draw amount and checking whether drawing
 * is allowed. It relays the model's answers to the view. Results of the first request come back
 * through getSuccess or getError, and those of the check through checkSuccess or checkError, each
 * passed on as the same string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.PutforwardOrTransferaccountsModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.PutforwardOrTransferaccountsPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.PutforwardOrTransferaccountsView;

/**
 * 用途：可提金额显示
 */

public class PutforwardOrTransferaccountsPresenterImp extends PutforwardOrTransferaccountsPresenter implements PutforwardOrTransferaccountsModelImp.PutforwardOrTransferaccountsOnclickLisenter {
    public PutforwardOrTransferaccountsModelImp modelImp= new PutforwardOrTransferaccountsModelImp(this);
    public PutforwardOrTransferaccountsView view;

    public PutforwardOrTransferaccountsPresenterImp(PutforwardOrTransferaccountsView view) {
        this.view = view;
    }


    @Override
    public void getDrawNum(String memberID) {
        modelImp.getDrawNum(memberID);
    }

    @Override
    public void checkIsCanDraw() {
        // Takes no arguments; its outcome returns only through checkSuccess or checkError.
        modelImp.checkIsCanDraw();
    }

    @Override
    public void getSuccess(String list) {
        view.getSuccess(list);
    }

    @Override
    public void getError(String error) {
        view.getError(error);
    }

    @Override
    public void checkSuccess(String list) {
        view.checkSuccess(list);
    }

    @Override
    public void checkError(String error) {
        view.checkError(error);
    }
}
