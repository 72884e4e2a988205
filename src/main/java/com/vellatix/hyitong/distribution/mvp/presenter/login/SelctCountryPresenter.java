/*
 * Abstract presenter extending BasePresenter with one no-argument request, getCountry, which a
 * subclass must implement.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.login;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

public abstract class SelctCountryPresenter extends BasePresenter {

    /**
     * 获取电话国家区号
     */
    public abstract void getCountry();
}
