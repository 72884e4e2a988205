/*
 * Declares one parameterless void country lookup, so any result reaches callers outside a return
 * value.
 */
package com.vellatix.hyitong.distribution.mvp.model.login;

public interface SelectCountryModel {

    void getCountry();
}
