package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;

/**
 * Load and submit outcome pairs; load success yields a raw string, submit success a ResponseModel.
 */
public interface InternationalremittanceView {

    void onLoadSuccess(String response);

    void onLoadError(String message);

    void onSubmitSuccess(ResponseModel message);

    void onSubmitError(String message);
}
