/*
 * Declares four void operations. checkPassword takes condition before sign, and loadBackList takes
 * no input.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface PresentUnionPayInfoModel {
    void isHasPassword(String sign);

    void checkPassword(String condition, String sign);

    void submit(String condition);

    void loadBackList();
}
