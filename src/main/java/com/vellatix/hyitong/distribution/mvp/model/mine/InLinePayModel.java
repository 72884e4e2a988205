/*
 * Declares one void submit operation that takes a single condition string.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface InLinePayModel {
    void submit(String condition);
}
