/*
 * Callbacks delivering brand data, split between an initial load and loading more.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface BrandView extends BaseView{
    void brandData(Object object);
    void loadMorebrandData(Object object);
}
