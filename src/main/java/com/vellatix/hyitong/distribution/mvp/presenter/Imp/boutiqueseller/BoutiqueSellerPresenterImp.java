/*
 * This presenter serves the boutique seller screen, passing each request's URL, payload strings
 * and trailing tag string unchanged to BoutiquesellerModeImp. Every request shares two callbacks,
 * onSuccess and onError, and each carries data, flags and a tag string straight to
 * BoutiquesellerView. The view therefore has to tell from those strings which request a response
 * belongs to.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.boutiqueseller;

import com.vellatix.hyitong.distribution.mvp.model.Imp.boutiqueseller.BoutiquesellerModeImp;
import com.vellatix.hyitong.distribution.mvp.presenter.boutiqueseller.BoutiqueSellerPresenter;
import com.vellatix.hyitong.distribution.mvp.view.boutiqueseller.BoutiquesellerView;

public class BoutiqueSellerPresenterImp extends BoutiqueSellerPresenter implements BoutiquesellerModeImp.OnListener {

    private BoutiquesellerView bView;
    private BoutiquesellerModeImp bModel;

    public BoutiqueSellerPresenterImp(BoutiquesellerView bView) {
        bModel = new BoutiquesellerModeImp(this);
        this.bView = bView;
    }

    @Override
    public void selectSelectedSuppliers(String url, String data, String gson) {
        bModel.selectSelectedSuppliers(url, data, gson);
    }

    @Override
    public void switchSuppliers(String url, String data, String data1, String gson) {
        bModel.switchSuppliers(url, data, data1, gson);
    }

    @Override
    public void monetaryTransaction(String url, String data, String gson) {
        bModel.monetaryTransaction(url, data, gson);
    }

    @Override
    public void checkPassword(String url, String data, String data1, String gson) {
        bModel.checkPassword(url, data, data1, gson);
    }

    @Override
    public void isHasPassword(String url, String data, String gson) {
        bModel.isHasPassword(url, data, gson);
    }

    @Override
    public void settingDefaultBuyer(String url, String data, String data1, String gson) {
        bModel.settingDefaultBuyer(url, data, data1, gson);
    }

    /**
     * This is the only request with a numeric argument: data1 is an int here, while the other
     * requests take string payloads.
     */
    @Override
    public void addOrUpdateSuppliersByCondition(String url, String data, int data1, String data2, String gson) {
        bModel.addOrUpdateSuppliersByCondition(url, data, data1, data2, gson);
    }

    /**
     * This success callback is shared by every request above and does no checking or routing of
     * its own.
     */
    @Override
    public void onSuccess(String data, String flags, String gZon) {
        bView.onSuccess(data, flags, gZon);
    }

    @Override
    public void onError(String data, String flags, String gZon) {
        bView.onError(data, flags, gZon);
    }
}
