package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * A get outcome pair: response string on success, message on error.
 */
public interface MyBillView {
    void onGetSuccess(String response);

    void onGetError(String message);
}
