package com.vellatix.hyitong.distribution.mvp.view.order;

/**
 * Three success/error pairs for info update, country load and info load, each passing a single
 * string.
 */
public interface UpdateAddressView {
    void updateInfoSuccess(String response);

    void updateInfoError(String message);

    void loadCountrySuccess(String response);

    void loadCountryError(String error);

    void loadInfoSuccess(String response);

    void loadInfoError(String error);

}
