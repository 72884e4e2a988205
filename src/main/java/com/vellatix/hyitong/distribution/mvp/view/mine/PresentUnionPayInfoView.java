package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * Four success/error pairs, submit, list load, check and onisHas, each passing one string: the
 * response on success, a message on error.
 */
public interface PresentUnionPayInfoView {

    void onSubmitSuccess(String response);

    void onSubmitError(String message);

    void onLoadListSuccess(String response);

    void onLoadListError(String message);

    void onCheckSuccess(String response);

    void onCheckError(String message);

    void onisHasSuccess(String response);

    void onisHasError(String message);
}
