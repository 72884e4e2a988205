/*
 * Declares a parameterless draw-eligibility check and a void draw-count lookup by memberID.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface PutforwardOrTransferaccountsModel {
    void checkIsCanDraw();

    void getDrawNum(String memberID);
}
