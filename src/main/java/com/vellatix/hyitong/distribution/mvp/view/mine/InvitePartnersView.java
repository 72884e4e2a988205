package com.vellatix.hyitong.distribution.mvp.view.mine;

/**
 * Success and error callbacks, each passing an int type together with the message.
 */
public interface InvitePartnersView {

    void onGetSuccess(String message, int type);

    void onGetError(String message, int type);
}
