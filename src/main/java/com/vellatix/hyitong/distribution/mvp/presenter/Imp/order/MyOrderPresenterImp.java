/*
 * Handles an order list screen: loading orders by condition and state, signing for an order, and
 * deleting or cancelling one. Requests go to the model unchanged, and each result comes back
 * through a callback that is forwarded to the view.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.order;

import com.vellatix.hyitong.distribution.model.OrderListModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.order.MyOrderModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.order.MyOrderPresenter;
import com.vellatix.hyitong.distribution.mvp.view.order.MyOrderView;

/**
 * 用途：我的订单
 *
 */
public class MyOrderPresenterImp extends MyOrderPresenter implements MyOrderModelImp.MyOrderOnclickListenr{

    public MyOrderModelImp modelImp=new MyOrderModelImp(this);
    public MyOrderView view;

    public MyOrderPresenterImp(MyOrderView view) {
        this.view=view;
    }

    /**
     * The swiploadMode value rides along with the request and is returned with both the load
     * success and the load error. This lets the view match each result to the load it started.
     */
    @Override
    public void loadOrder(String condition, String state,int swiploadMode) {
        modelImp.loadOrder(condition,state,swiploadMode);
    }

    @Override
    public void signOrder(String ID, String memberID) {
        modelImp.signOrder(ID,memberID);
    }

    /**
     * Delete and cancel hand a whole OrderListModel to the model. A bill comes back in the success
     * callback, but the error callbacks carry only the message string.
     */
    @Override
    public void deleteOrder(OrderListModel bill, String memberID) {
          modelImp.deleteOrder(bill,memberID);
    }

    @Override
    public void cancelOrder(OrderListModel bill, String memberID) {
        modelImp.cancelOrder(bill,memberID);
    }

    @Override
    public void onloadSuccess(String list,int swiploadMode) {
        view.onLoadSuccess(list,swiploadMode);
    }

    @Override
    public void onloadError(String error,int swiploadMode) {
        view.onLoadError(error,swiploadMode);
    }

    @Override
    public void signSuccess(String list) {
        view.signSuccess(list);
    }

    @Override
    public void signError(String error) {
        view.signError(error);
    }

    @Override
    public void onDeleteSuccess(String list, OrderListModel bill) {
        view.onDeleteSuccess(list,bill);
    }

    @Override
    public void onDeleteError(String error) {
        view.onDeleteError(error);
    }

    @Override
    public void onCancelSuccess(String list, OrderListModel bill) {
        view.onCancelSuccess(list,bill);
    }

    @Override
    public void onCancelError(String error) {
        view.onCancelError(error);
    }
}
