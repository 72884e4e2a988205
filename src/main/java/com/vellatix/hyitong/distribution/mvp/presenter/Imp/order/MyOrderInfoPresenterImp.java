/*
 * Serves an order details screen with four requests, all passed to the model without change:
 * loading an order by id, loading its messages, leaving a message and loading supplier messages.
 * Every request has its own pair of callbacks, which the presenter maps onto the view. Most
 * results are strings, but leaving a message returns a ResponseModel object.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.order;

import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.order.MyOrderInfoModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.order.MyOrderInfoPresenter;
import com.vellatix.hyitong.distribution.mvp.view.order.MyOrderInfoView;

/**
 * 用途：订单详情
 *
 */
public class MyOrderInfoPresenterImp extends MyOrderInfoPresenter implements MyOrderInfoModelImp.MyOrderInfoOnclickListenr {
    public MyOrderInfoModelImp modelImp=new MyOrderInfoModelImp(this);
    public MyOrderInfoView view;

    public MyOrderInfoPresenterImp(MyOrderInfoView view) {
        this.view = view;
    }


    @Override
    public void loadInfo(String ID) {
        modelImp.loadInfo(ID);
    }

    @Override
    public void loadMessage(String condition) {
        modelImp.loadMessage(condition);
    }

    @Override
    public void leaveMessage(String condition) {
        modelImp.leaveMessage(condition);
    }

    @Override
    public void loadSupplierMessage(String condition) {
        modelImp.loadSupplierMessage(condition);
    }

    /**
     * Load results come back through onloadSuccess and onloadError and reach the view as
     * onLoadSuccess and onLoadError.
     */
    @Override
    public void onloadSuccess(String list) {
        view.onLoadSuccess(list);
    }

    @Override
    public void onloadError(String error) {
        view.onLoadError(error);
    }

    @Override
    public void onGetSupplierMessageSuccess(String list) {
        view.onGetSupplierMessageSuccess(list);
    }

    @Override
    public void onGetSupplierMessageError(String error) {
        view.onGetSupplierMessageError(error);
    }

    @Override
    public void onGetMessageSuccess(String list) {
        view.onGetMessageSuccess(list);
    }

    @Override
    public void onGetMessageError(String error) {
        view.onGetMessageError(error);
    }

    /**
     * The model-side callback names differ from the view's onleaveSuccess and onleaveError, so
     * each side must be renamed on its own if either changes.
     */
    @Override
    public void onleaeSuccess(ResponseModel list) {
        view.onleaveSuccess(list);
    }

    @Override
    public void onleaelError(String error) {
        view.onleaveError(error);
    }



}
