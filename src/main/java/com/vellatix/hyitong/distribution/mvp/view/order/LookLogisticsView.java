package com.vellatix.hyitong.distribution.mvp.view.order;

/**
 * One get outcome pair taking a response or an error message.
 */
public interface LookLogisticsView {
    void onGetSuccess(String response);

    void onGetError(String message);
}
