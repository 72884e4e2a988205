/*
 * Declares one void member check that takes a memberID and ts.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface HaiYiTongTransferModel {
    void checkMember(String memberID, String ts);
}
