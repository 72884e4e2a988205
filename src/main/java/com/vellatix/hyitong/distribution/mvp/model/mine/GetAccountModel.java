/*
 * Declares four void account operations. loadBankInfo and switchAccount take memberID and ts, and
 * switchToTagertAccount puts a sign between those two. delete takes a condition together with the
 * AccountModel concerned.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

import com.vellatix.hyitong.distribution.model.AccountModel;

public interface GetAccountModel {
    void loadBankInfo(String memberID, String ts);

    void delete(String condition, AccountModel accountModel);

    void switchAccount(String memberID, String ts);

    void switchToTagertAccount(String memberID, String sign, String ts);
}
