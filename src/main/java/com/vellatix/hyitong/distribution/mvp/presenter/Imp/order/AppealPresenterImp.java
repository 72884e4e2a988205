/*
 * Sends appeal fetch and cancel requests, each carrying an id and a mask, to the model and relays
 * the answers to the view. Both requests report through one shared success callback and one shared
 * error callback, and the tag the model gives is forwarded with each result unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.Imp.order.AppealModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.order.AppealPresenter;
import com.vellatix.hyitong.distribution.mvp.view.order.AppealVeiw;

public class AppealPresenterImp extends AppealPresenter implements AppealModelImp.MyOrderOnclickListenr {
    public AppealModelImp modelImp=new AppealModelImp(this);
    public AppealVeiw view;

    public AppealPresenterImp(AppealVeiw view) {
        this.view = view;
    }



    @Override
    public void getAppeal(String ID, String mask) {
        modelImp.getAppeal(ID,mask);
    }

    @Override
    public void cancelAppeal(String ID, String mask) {
        modelImp.cancelAppeal(ID,mask);
    }

    @Override
    public void onSuccess(String list, String tag) {
        view.onSuccess(list,tag);
    }

    @Override
    public void onError(String error, String tag) {
        view.onError(error,tag);
    }
}
