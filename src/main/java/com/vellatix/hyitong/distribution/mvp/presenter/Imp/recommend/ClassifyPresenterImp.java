/*
 * Forwards category data requests, for the first page and for further pages, to the model, and
 * hands each result or failure back to the view without changing it. The first load and load-more
 * report through separate callbacks but share the failure callback.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.ClassifyModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.ClassifyPresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.ClassifyView;

/**
 * desc:数据请求
 */

public class ClassifyPresenterImp extends ClassifyPresenter implements ClassifyModelImp.ClassifyOnListener {
    /**
     * Public, so other code can reach the model and the view directly and bypass this presenter.
     */
    public ClassifyModelImp modelImp = new ClassifyModelImp(this);
    public ClassifyView view;

    public ClassifyPresenterImp(ClassifyView classifyView) {
        this.view = classifyView;
    }

    @Override
    public void getClassfiyData(String condition) {
        modelImp.getClassfiyData(condition);
    }

    @Override
    public void getLoadMoreClassfiyData(String condition) {
        modelImp.getLoadMoreClassfiyData(condition);
    }

    @Override
    public void onFailure(Throwable t) {
        view.loadDataError(t);
    }

    @Override
    public void ClassfiyData(Object entity) {
        view.ClassfiyData(entity);
    }

    @Override
    public void loadMoreClassfiyData(Object entity) {
        view.loadMoreClassfiyData(entity);
    }
}
