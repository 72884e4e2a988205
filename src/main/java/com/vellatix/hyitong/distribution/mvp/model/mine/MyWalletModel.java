/*
 * Declares one void balance load by memberId, matching MyPageModel's loadBalance signature.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface MyWalletModel {

    void loadBalance(String memberId);
}
