/*
 * Relays goods-list loading and deletion between the screen and the model. A delete hands the
 * model both the request parameter and the GoodsModel being removed. The delete success callback
 * returns a GoodsModel alongside the response, and the view receives both unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.service;

import com.vellatix.hyitong.distribution.model.GoodsModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.service.ManageGoodsModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.ManageGoodsPresenter;
import com.vellatix.hyitong.distribution.mvp.view.ManageGoodsView;

public class ManageGoodsPresenterImp extends ManageGoodsPresenter implements ManageGoodsModelImp.GetManageGoodsOnListener {

    private ManageGoodsModelImp manageGoodslImp=new ManageGoodsModelImp(this);
    private ManageGoodsView view;

    public ManageGoodsPresenterImp(ManageGoodsView modelView) {
        this.view=modelView;

    }

    @Override
    public void getData(String parameter) {
        manageGoodslImp.getData(parameter);
    }

    @Override
    public void onGetSuccess(String model) {
        view.onGetSuccess(model);
    }

    @Override
    public void onGetError(String text) {
        view.onGetError(text);
    }

    /**
     * The GoodsModel is passed to the model and not kept here, so this presenter holds no
     * per-delete state.
     */
    @Override
    public void delete(String parameter, GoodsModel GModel) {
        manageGoodslImp.delete(parameter,GModel);
    }

    @Override
    public void onDeleteSuccess(String model, GoodsModel DModel) {
        view.onDeleteSuccess(model,DModel);
    }

    @Override
    public void onDeleteError(String text) {
        view.onDeleteError(text);
    }

}
