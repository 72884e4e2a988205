/*
 * Declares one void save operation that takes a single buyerInfo string.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface EditSloganModel {

    void saveSlogan(String buyerInfo);
}
