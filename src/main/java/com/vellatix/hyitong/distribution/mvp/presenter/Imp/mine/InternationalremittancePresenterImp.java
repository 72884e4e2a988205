/*
 * Serves a remittance form with two independent requests: loadCountry asks
 * InternationalremittanceModelImp for country data, and submit sends the form content. Each
 * request has its own callback pair. The model's onload* callbacks are renamed onto the view's
 * onLoad* methods, and onSubmit* keeps its names. Load results arrive as strings, and a successful
 * submission as a ResponseModel.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.InternationalremittanceModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.InternationalremittancePresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.InternationalremittanceView;

/**
 * desc：国际汇款
 */
public class InternationalremittancePresenterImp extends InternationalremittancePresenter implements InternationalremittanceModelImp.InternationalremittanceOnclickListener {
    public InternationalremittanceView view;
    /**
     * Field initializers run first, so the model holds this presenter before view is assigned.
     */
    public InternationalremittanceModelImp modelImp = new InternationalremittanceModelImp(this);

    public InternationalremittancePresenterImp(InternationalremittanceView view) {
        this.view = view;
    }

    @Override
    public void loadCountry() {
        modelImp.loadCountry();
    }

    @Override
    public void submit(String content) {
        modelImp.submit(content);
    }

    @Override
    public void onloadSuccess(String info) {
        view.onLoadSuccess(info);
    }

    @Override
    public void onloadError(String message) {
        view.onLoadError(message);
    }

    @Override
    public void onSubmitSuccess(ResponseModel responseModel) {
        view.onSubmitSuccess(responseModel);
    }

    @Override
    public void onSubmitError(String messgae) {
        view.onSubmitError(messgae);
    }
}
