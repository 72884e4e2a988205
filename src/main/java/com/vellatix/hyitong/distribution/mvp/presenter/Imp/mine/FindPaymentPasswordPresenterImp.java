/*
 * Relays two separate requests to FindPaymentPasswordModelImp: getCode sends a JSON string and
 * findPaymentPwd sends a content string. Each request has its own pair of callbacks, onGet* for
 * the code request and onFind* for the password request, so the view can tell which request
 * answered. Success callbacks carry a ResponseModel and error callbacks a string. All four pass to
 * FindPaymentPasswordView unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.FindPaymentPasswordModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.FindPaymentPasswordPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.FindPaymentPasswordView;

/**
 * desc：找回支付密码
 */
public class FindPaymentPasswordPresenterImp extends FindPaymentPasswordPresenter implements FindPaymentPasswordModelImp.FindPaymentPasswordOnclickLisenter{

    public FindPaymentPasswordView view;
    /**
     * Created before the constructor body runs, so view is null until the constructor assigns it.
     */
    public FindPaymentPasswordModelImp modelImp = new FindPaymentPasswordModelImp(this);

    public FindPaymentPasswordPresenterImp(FindPaymentPasswordView view) {
        this.view = view;
    }

    @Override
    public void getCode(String json) {
        modelImp.getCode(json);
    }

    @Override
    public void findPaymentPwd(String content) {
        modelImp.findPaymentPwd(content);
    }

    @Override
    public void onGetSuccess(ResponseModel responseModel) {
        view.onGetSuccess(responseModel);
    }

    @Override
    public void onGetError(String error) {
        view.onGetError(error);
    }

    @Override
    public void onFindSuccess(ResponseModel responseModel) {
        view.onFindSuccess(responseModel);
    }

    @Override
    public void onFindError(String error) {
        view.onFindError(error);
    }
}
