package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * Two success/error pairs, view and get, each passing a single string.
 */
public interface MyNewsView {

    void onViewSuccess(String response);

    void onViewError(String message);

    void onGetSuccess(String response);

    void onGetError(String message);
}
