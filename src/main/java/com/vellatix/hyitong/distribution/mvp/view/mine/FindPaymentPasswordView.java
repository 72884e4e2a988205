package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;

/**
 * Two callback pairs, get and find; each success passes a ResponseModel and each error passes a
 * message string.
 */
public interface FindPaymentPasswordView {

    void onGetSuccess(ResponseModel responseModel);

    void onGetError(String message);

    void onFindSuccess(ResponseModel responseModel);

    void onFindError(String message);
}
