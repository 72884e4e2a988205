/*
 * Drives a transfer screen by passing four requests from the view to the model: wallet loading,
 * password existence checks, password verification and submission. The model calls back on this
 * presenter, which sends each success or error string straight to the view's method of the same
 * kind. Nothing is stored between calls, so any order of requests, such as checking the password
 * before submitting, has to be kept by the view.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.TransferApplicationModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.TransferApplicationPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.TransferApplicationView;

public class TransferApplicationPresenterImp extends TransferApplicationPresenter implements TransferApplicationModelImp.TransferApplicationOnclickListenr {
    /**
     * Created with this presenter as the model's listener.
     */
    public TransferApplicationModelImp modelImp= new TransferApplicationModelImp(this);
    public TransferApplicationView view;

    public TransferApplicationPresenterImp(TransferApplicationView view) {
        this.view = view;
    }

    @Override
    public void loadWallet(String memberID) {
        modelImp.loadWallet(memberID);
    }

    @Override
    public void checkPassword(String memberID, String orPassword) {
        modelImp.checkPassword(memberID,orPassword);
    }

    @Override
    public void isHasPassword(String memberID) {
        modelImp.isHasPassword(memberID);
    }

    @Override
    public void submit(String moreinfor) {
        // The submitted details travel as a single string; its format is set by the view and
        // model, not here.
        modelImp.submit(moreinfor);
    }

    @Override
    public void onloadSuccess(String list) {
        view.onLoadSuccess(list);
    }

    @Override
    public void onloadError(String error) {
        view.onLoadError(error);
    }

    @Override
    public void onisHasSuccess(String has) {
        view.onisHasSuccess(has);
    }

    @Override
    public void onisHasError(String error) {
        view.onisHasError(error);
    }

    @Override
    public void onCheckSuccess(String list) {
        view.onCheckSuccess(list);
    }

    @Override
    public void onCheckError(String error) {
        view.onCheckError(error);
    }

    @Override
    public void onSubmitSuccess(String list) {
        view.onSubmitSuccess(list);
    }

    @Override
    public void onSubmitError(String error) {
        view.onSubmitError(error);
    }
}
