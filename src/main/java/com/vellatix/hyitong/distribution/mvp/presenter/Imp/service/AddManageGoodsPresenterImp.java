/*
 * Relays three goods-management requests from the screen to the model: fetching data, adding data,
 * and loading buyers for a member. Each has its own success and error callback, which passes the
 * value unchanged to the view method of the same name.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.service;

import com.vellatix.hyitong.distribution.mvp.model.Imp.service.AddManageGoodsModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.AddManageGoodsPresenter;
import com.vellatix.hyitong.distribution.mvp.view.AddManageGoodsView;

public class AddManageGoodsPresenterImp extends AddManageGoodsPresenter implements AddManageGoodsModelImp.AddManagerGoodsOnListener{

    /**
     * Receives this presenter as its listener while addView is still null, because field
     * initializers run before the constructor body.
     */
    private AddManageGoodsModelImp AddImp=new AddManageGoodsModelImp(this);
    private AddManageGoodsView addView;

    /**
     * The view is stored without a null check; a null view would make every callback throw
     * NullPointerException.
     */
    public AddManageGoodsPresenterImp(AddManageGoodsView mView) {
        this.addView=mView;
    }

    @Override
    public void getDate(String parameter) {
        AddImp.getDate(parameter);
    }

    @Override
    public void addDate(String parameter) {
        AddImp.addDate(parameter);
    }

    @Override
    public void loadBuyer(String memberId) {
        AddImp.loadBuyer(memberId);
    }

    @Override
    public void onGetSuccess(String model) {
        addView.onGetSuccess(model);
    }

    @Override
    public void onGetError(String text) {
        addView.onGetError(text);
    }

    @Override
    public void onloadSuccess(String model) {
        addView.onloadSuccess(model);
    }

    @Override
    public void onloadError(String text) {
        addView.onloadError(text);
    }

    @Override
    public void onAddSuccess(String model) {
        addView.onAddSuccess(model);
    }

    @Override
    public void onAddError(String text) {
        addView.onAddError(text);
    }
}
