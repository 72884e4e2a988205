package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * A save outcome pair: the response string on success, a message on error.
 */
public interface EditSloganView {

    void saveSuccess(String response);

    void saveError(String message);
}
