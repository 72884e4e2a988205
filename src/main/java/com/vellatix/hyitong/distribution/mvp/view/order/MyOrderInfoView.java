/*
 * Four success/error pairs: message and supplier message fetches, a load, and onleave, whose
 * success delivers a parsed ResponseModel while all the others deliver strings.
 */
package com.vellatix.hyitong.distribution.mvp.view.order;

import com.vellatix.hyitong.distribution.model.ResponseModel;

/**
 * <p>Description: 查看订单交互类
 */
public interface MyOrderInfoView {
    void onGetMessageSuccess(String response);

    void onGetMessageError(String message);

    void onGetSupplierMessageSuccess(String response);

    void onGetSupplierMessageError(String message);

    void onLoadSuccess(String response);

    void onLoadError(String message);

    void onleaveSuccess(ResponseModel responseModel);

    void onleaveError(String message);


}
