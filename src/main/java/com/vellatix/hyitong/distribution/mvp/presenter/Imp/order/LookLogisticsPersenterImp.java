/*
 * Asks the model for logistics data using a caller-built condition string and forwards the single
 * success or error result to the view.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.order;

import com.vellatix.hyitong.distribution.mvp.model.Imp.order.LookLogisticsModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.order.LookLogisticsPresenter;
import com.vellatix.hyitong.distribution.mvp.view.order.LookLogisticsView;

/**
 * 用途：物流查看
 *
 */
public class LookLogisticsPersenterImp extends LookLogisticsPresenter implements LookLogisticsModelImp.LookLogisticsOnclickListenr {
    private LookLogisticsModelImp modelImp = new LookLogisticsModelImp(this);
    private LookLogisticsView view;

    public LookLogisticsPersenterImp(LookLogisticsView view) {
        this.view = view;
    }

    @Override
    public void getLogistics(String condition) {
        modelImp.getLogistics(condition);
    }

    /**
     * The model's onSuccess and onError map to the view's onGetSuccess and onGetError; the item
     * string is passed through untouched.
     */
    @Override
    public void onSuccess(String item) {
        view.onGetSuccess(item);

    }

    @Override
    public void onError(String error) {
        view.onGetError(error);
    }
}
