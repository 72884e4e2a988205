package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * One callback for a successful response string and one for an error message.
 */
public interface InLinePayView {
    void onSuccess(String response);

    void onError(String message);
}
