package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * Check and get outcome pairs, each passing a response on success or a message on error.
 */
public interface PutforwardOrTransferaccountsView {
    void checkSuccess(String response);

    void checkError(String message);

    void getSuccess(String response);

    void getError(String message);
}
