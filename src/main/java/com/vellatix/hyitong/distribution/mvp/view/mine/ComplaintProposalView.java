package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;

/**
 * Success delivers a parsed ResponseModel, while failure delivers only a message string.
 */
public interface ComplaintProposalView {

    void onSuccess(ResponseModel responseModel);

    void onError(String message);
}
