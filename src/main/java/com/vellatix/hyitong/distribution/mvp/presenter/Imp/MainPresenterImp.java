/*
 * This presenter forwards image uploads to MainModelImp and passes the model's result string or
 * error message to MainView. The model is built with this presenter as its listener, so its
 * outcomes arrive through onSuccess and onFailure.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp;

import com.vellatix.hyitong.distribution.mvp.model.Imp.MainModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.MainPresenter;
import com.vellatix.hyitong.distribution.mvp.view.MainView;

public class MainPresenterImp extends MainPresenter implements MainModelImp.OnListener{

    public MainView view;
    public MainModelImp modelImp;

    public MainPresenterImp(MainView view) {
        modelImp = new MainModelImp(this);
        this.view = view;
    }

    @Override
    public void upLoadImg(String memberId, String limit, String file) {
        modelImp.upLoadImg(memberId,limit,file);
    }

    @Override
    public void onSuccess(String model) {
        view.onSuccess(model);
    }

    @Override
    public void onFailure(String error) {
        view.onError(error);
    }
}
