/*
 * Callbacks delivering classification data, split between an initial load and loading more pages.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface ClassifyView extends BaseView{
    void ClassfiyData(Object object);
    void loadMoreClassfiyData(Object object);
}
