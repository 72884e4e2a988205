/*
 * An abstract presenter on BasePresenter: subclasses must supply fetching data from a URL, adding
 * by order ID and loading a member's buyers.
 */
package com.vellatix.hyitong.distribution.mvp.presenter;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

public abstract class AddManageGoodsPresenter extends BasePresenter {
    public abstract void getDate(String url);
    public abstract void addDate(String orderID);
    public abstract void loadBuyer(String memberID);//加载买家信息

}
