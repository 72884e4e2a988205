/*
 * Connects one view to one model for a screen that loads a list, asks whether a member has a
 * password, checks a password and submits information. Each request method hands its arguments
 * straight to the model. The model reports back through this object, which passes every result or
 * error string unchanged to the view. The model is built with this presenter as its listener, so
 * the two refer to each other for the presenter's lifetime.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.PresentUnionPayInfoModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.PresentUnionPayInfoPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.PresentUnionPayInfoView;

public class PresentUnionPayInfoPresenterImp extends PresentUnionPayInfoPresenter implements PresentUnionPayInfoModelImp.PresentUnionPayInfoOnclickListenr {

    /**
     * Field initializers run before the constructor body, so the model already holds this
     * presenter before the view is assigned.
     */
    public PresentUnionPayInfoModelImp modelImp= new PresentUnionPayInfoModelImp(this);
    public PresentUnionPayInfoView view;

    public PresentUnionPayInfoPresenterImp(PresentUnionPayInfoView view) {
        // The view must be non-null; every callback below calls a method on it directly.
        this.view = view;
    }



    @Override
    public void loadBackList() {
        modelImp.loadBackList();
    }

    @Override
    public void isHasPassword(String memberID) {
        modelImp.isHasPassword(memberID);
    }

    @Override
    public void checkPassword(String memberID, String password) {
        modelImp.checkPassword(memberID,password);
    }

    @Override
    public void submit(String info) {
        modelImp.submit(info);
    }

    @Override
    public void onloadListSuccess(String list) {
        view.onLoadListSuccess(list);
    }

    @Override
    public void onloadListError(String error) {
        view.onLoadListError(error);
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
    public void onCheckSuccess(String response) {
        view.onCheckSuccess(response);
    }

    @Override
    public void onCheckError(String error) {
        view.onCheckError(error);
    }

    @Override
    public void onSubmitSuccess(String response) {
        view.onSubmitSuccess(response);
    }

    @Override
    public void onSubmitError(String error) {
        view.onSubmitError(error);
    }
}
