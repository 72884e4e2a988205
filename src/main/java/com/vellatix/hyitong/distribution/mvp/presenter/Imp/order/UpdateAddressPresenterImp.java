/*
 * Connects an address-update screen to its model for three requests: loading an order's address
 * information, loading the country list, and saving new information for an order. Each request has
 * its own success and error callbacks, which pass the model's string to the matching view method
 * without change.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.Imp.order.UpdateAddressModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.order.UpdateAddressPresenter;
import com.vellatix.hyitong.distribution.mvp.view.order.UpdateAddressView;

public class UpdateAddressPresenterImp extends UpdateAddressPresenter implements UpdateAddressModelImp.UpdateAddressOnclickLisenter {
    public UpdateAddressModelImp modelImp=new UpdateAddressModelImp(this);
    public UpdateAddressView view;

    public UpdateAddressPresenterImp(UpdateAddressView view) {
        this.view = view;
    }

    @Override
    public void loadInfo(String orderID) {
        modelImp.loadInfo(orderID);
    }

    @Override
    public void loadCountry() {
        modelImp.loadCountry();
    }

    @Override
    public void updateInfo(String orderID, String moreInfor) {
        // The new details travel as one string next to the order id; the presenter does not parse
        // or check either.
        modelImp.updateInfo(orderID,moreInfor);
    }

    @Override
    public void loadInfoSuccess(String list) {
        view.loadInfoSuccess(list);
    }

    @Override
    public void loadInfoError(String error) {
        view.loadInfoError(error);
    }

    @Override
    public void updateInfoSuccess(String list) {
        view.updateInfoSuccess(list);
    }

    @Override
    public void updateInfoError(String error) {
         view.updateInfoError(error);
    }

    @Override
    public void loadCountrySuccess(String list) {
          view.loadCountrySuccess(list);
    }

    @Override
    public void loadCountryError(String error) {
          view.loadCountryError(error);
    }
}
