/*
 * Submits a JSON string through InLinePayModelImp and passes the model's success info or error
 * message straight to InLinePayView. The presenter holds no state besides its view and model.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.InLinePayModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.InLinePayPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.InLinePayView;

public class InLinePayPresenterImp extends InLinePayPresenter implements InLinePayModelImp.InLinePayOnclickListenr{
    public InLinePayView view;
    /**
     * Created before the constructor assigns view.
     */
    public InLinePayModelImp modelImp = new InLinePayModelImp(this);

    public InLinePayPresenterImp(InLinePayView view) {
        this.view = view;
    }

    @Override
    public void submit(String jsonStr) {
        modelImp.submit(jsonStr);
    }

    @Override
    public void onSuccess(String info) {
        view.onSuccess(info);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }
}
