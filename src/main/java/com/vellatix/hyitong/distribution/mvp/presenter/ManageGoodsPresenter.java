/*
 * An abstract presenter on BasePresenter: subclasses must supply fetching goods data from a URL
 * and deleting a given GoodsModel through a URL.
 */
package com.vellatix.hyitong.distribution.mvp.presenter;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;
import com.vellatix.hyitong.distribution.model.GoodsModel;

public abstract class ManageGoodsPresenter extends BasePresenter {
    public abstract void delete(String url, GoodsModel model);
    public abstract void getData(String url);
}
