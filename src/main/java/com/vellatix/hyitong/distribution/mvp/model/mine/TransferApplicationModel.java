/*
 * Declares four void operations. Unlike the others, isHasPassword here takes a memberId rather
 * than a sign, and checkPassword takes condition before sign.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface TransferApplicationModel {
    void submit(String condition);

    void loadWallet(String memberId);

    void checkPassword(String condition,String sign);

    void isHasPassword(String memberId);
}
