/*
 * Backs a member page that sends eight kinds of request to MyPageModelImp: loadBuyer, getSysInfo,
 * loadBalance, upLoadImg, addSupplier, CheckIsBuyer, delSupplier and switchSuppliers. Seven
 * callback pairs relay results to MyPageView. Arguments and results pass through unchanged. Where
 * a callback carries a flag such as signFlag or addFlag, it is handed to the view so the view can
 * separate results that share a callback. Callback names do not match request names one to one, so
 * which request triggers which pair is decided by the model.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.MyPageModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.MyPagePresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyPageView;

public class MyPagePresenterImp extends MyPagePresenter implements MyPageModelImp.MyPageOnclickListenr{
    public MyPageView view;
    /**
     * Field initializers run before the constructor body, so the model receives this while view is
     * still null.
     */
    public MyPageModelImp modelImp = new MyPageModelImp(this);

    public MyPagePresenterImp(MyPageView view) {
        this.view = view;
    }

    @Override
    public void loadBuyer(String memberID) {
        modelImp.loadBuyer(memberID);
    }

    @Override
    public void getSysInfo(String memberID) {
        modelImp.getSysInfo(memberID);
    }

    @Override
    public void loadBalance(String memberID) {
        modelImp.loadBalance(memberID);
    }

    @Override
    public void upLoadImg(String memberID, String picType, String fileName) {
        modelImp.upLoadImg(memberID, picType, fileName);
    }

    @Override
    public void addSupplier(String keyWords, String memberID) {
        modelImp.addSupplier(keyWords, memberID);
    }

    /**
     * addFlag goes to the model with the buyer ID. The checkIsBuyer callbacks also carry an
     * addFlag, which the view receives as the model reports it.
     */
    @Override
    public void CheckIsBuyer(String buyerID, String addFlag) {
        modelImp.CheckIsBuyer(buyerID, addFlag);
    }

    @Override
    public void delSupplier(String applyParam) {
        modelImp.delSupplier(applyParam);
    }

    /**
     * signFlag is passed to the model here. The add* callbacks also carry a signFlag, which
     * reaches the view exactly as the model supplies it.
     */
    @Override
    public void switchSuppliers(String memberID, String buyerID,String signFlag) {
        modelImp.switchSuppliers(memberID, buyerID, signFlag);
    }


    @Override
    public void onloadSuccess(String info) {
        view.onLoadSuccess(info);
    }

    @Override
    public void onloadError(String message) {
        view.onLoadError(message);
    }

    @Override
    public void addSuccess(String info, String signFlag) {
        view.addSuccess(info,signFlag);
    }

    @Override
    public void addError(String messgae, String signFlag) {
        view.addError(messgae,signFlag);
    }

    @Override
    public void onGetSuccess(String info) {
        view.onGetSuccess(info);
    }

    @Override
    public void onGetError(String message) {
        view.onGetError(message);
    }

    @Override
    public void onBalanceSuccess(String info) {
        view.onBalanceSuccess(info);
    }

    @Override
    public void onBalanceError(String message) {
        view.onBalanceError(message);
    }

    @Override
    public void onSuccess(String info) {
        view.onSuccess(info);
    }

    /**
     * onFailure is delivered as view.onError, not to a view method named onFailure.
     */
    @Override
    public void onFailure(String message) {
        view.onError(message);
    }

    @Override
    public void checkIsBuyerSuccess(String info, String addFlag) {
        view.checkIsBuyerSuccess(info, addFlag);
    }

    @Override
    public void checkIsBuyerError(String message, String addFlag) {
        view.checkIsBuyerError(message, addFlag);
    }

    @Override
    public void delSupplierSuccess(String info) {
        view.delSupplierSuccess(info);
    }

    @Override
    public void delSupplierError(String message) {
        view.delSupplierError(message);
    }
}
