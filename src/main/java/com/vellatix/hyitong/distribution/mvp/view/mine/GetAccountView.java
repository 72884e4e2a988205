/*
 * Four success/error pairs: a plain load, two switch operations and an info fetch, with each error
 * carrying only a message string.
 */
package com.vellatix.hyitong.distribution.mvp.view.mine;

import com.vellatix.hyitong.distribution.model.AccountModel;

/**
 * <p>Description:我的账户Veiw
 */
public interface GetAccountView {

    /**
     * Unlike the other successes, also passes an AccountModel beside the raw response.
     */
    void onSuccess(String response, AccountModel recorder);

    void onError(String message);

    void onSwitchSuccess(String response);

    void onSwitchError(String message);

    void onSwitchToTagertAccounSuccess(String response);

    void onSwitchToTagertAccounError(String message);

    void onGetInfoSuccess(String response);

    void onGetInfoError(String message);
}
