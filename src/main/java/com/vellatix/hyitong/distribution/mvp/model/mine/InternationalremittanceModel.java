/*
 * Declares a void submit that takes a condition string, plus a parameterless country load.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface InternationalremittanceModel {

    void submit(String condition);

    void loadCountry();
}
