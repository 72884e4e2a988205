/*
 * This presenter requests the country list from SelectCountryModelImp and hands the outcome to
 * SelectCountryView. The model is constructed with this presenter as its listener. Its success
 * string, failure Throwable or error message each reach one of the three callbacks below and go to
 * the matching view method without change.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.login;

import com.vellatix.hyitong.distribution.mvp.model.Imp.login.SelectCountryModelImp;
import com.vellatix.hyitong.distribution.mvp.model.login.SelectCountryModel;
import com.vellatix.hyitong.distribution.mvp.presenter.login.SelctCountryPresenter;
import com.vellatix.hyitong.distribution.mvp.view.login.SelectCountryView;

public class SelectCountryPresenterImp extends SelctCountryPresenter implements SelectCountryModelImp.OnListener {
    private SelectCountryModel selectCountryModel;
    private SelectCountryView selectCountryView;

    public SelectCountryPresenterImp(SelectCountryView selectCountryView) {
        selectCountryModel = new SelectCountryModelImp(this);
        this.selectCountryView = selectCountryView;
    }

    /**
     * *****************************************获取国家信息*************************************************
     */

    @Override
    public void getCountry() {
        // Nothing is returned here; the country data arrives later through the listener callbacks
        // below.
        selectCountryModel.getCountry();
    }

    /**
     * *****************************m层传递来的数据*************************************************
     */
    @Override
    public void onSuccess(String countryModel) {
        selectCountryView.loadDataSuccess(countryModel);//控制加载数据成功后的UI操作
    }

    @Override
    public void onFailure(Throwable e) {
        selectCountryView.loadDataError(e);//控制加载数据失败后的UI操作
    }
    /**
     * This callback differs from onFailure by carrying a message string instead of an exception.
     */
    @Override
    public void onError(String message) {
        selectCountryView.onError(message);//控制加载数据其他情况的UI操作
    }
}
