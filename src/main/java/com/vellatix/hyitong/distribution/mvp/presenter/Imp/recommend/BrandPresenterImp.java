/*
 * Relays brand-list requests from the screen to the model and the model's answers back to the
 * view, unchanged. The first load and load-more each have their own result callback, while the
 * listener has a single failure method for both.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.BrandModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.BrandPresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.BrandView;

/**
 * desc:品牌馆
 */

public class BrandPresenterImp extends BrandPresenter implements BrandModelImp.BrandOnListener {
    /**
     * Created before the constructor body runs, so the model gets this presenter as its listener
     * while the view is still unset.
     */
    private BrandModelImp brandModelImp = new BrandModelImp(this);//模型
    private BrandView view;//视图

    public BrandPresenterImp(BrandView view) {
        this.view = view;
    }

    @Override
    public void getBrandData(String condition) {
        brandModelImp.getBrandData(condition);
    }

    @Override
    public void getLoadMoreBrandData(String condition) {
        brandModelImp.getLoadMoreBrandData(condition);
    }

    @Override
    public void onFailure(Throwable t) {
        view.loadDataError(t);
    }

    @Override
    public void brandData(Object entity) {
        view.brandData(entity);
    }

    @Override
    public void loadMoreBrandData(Object entity) {
        view.loadMorebrandData(entity);
    }
}
