package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;

/**
 * Get, check and change outcome pairs; every success passes a ResponseModel and every error only a
 * message string.
 */
public interface UpadatePhoneView {

    void onGetSuccess(ResponseModel responseModel);

    void onGetError(String message);

    void onCheckSuccess(ResponseModel responseModels);

    void onCheckError(String message);

    void onChangeSuccess(ResponseModel responseModels);

    void onChangeError(String message);
}
