/*
 * Callbacks for a product-editing screen: success and error pairs for info and video URL lookups,
 * general error and failure hooks, and Object-typed results for country, product save, lists,
 * inventories, adding or deleting a business and the default transport mode.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface EditorProductView extends BaseView{
    void getInfoSuccess(String mes);
    void getInfoErro(String mes);
    void getVideoUrlSuccess(String msg);
    void getVideoUrlError(String error);
    void onError(String mes);
    void onFailure(Throwable throwable);
    void onSuccessMessage(Object object);
    void onSuccessgetUserCountry(Object object);
    void onsuccessaddUpdProduct(Object object);
    void onSuccessList(Object object);
    void onSuccessdelectBusiness(Object object);
    void onSuccessgegetInventoriesList(Object object);
    void onSuccessaddBusiness(Object object);
    void onSuccessgetDefaultTransportModeCode(Object object);
}
