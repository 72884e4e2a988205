/*
 * Seven success/error pairs, including balance, delSupplier, checkIsBuyer and add, all of which
 * deliver strings rather than parsed models.
 */
package com.vellatix.hyitong.distribution.mvp.view.mine;

public interface MyPageView {
    void onSuccess(String response);

    void onError(String message);

    void onBalanceSuccess(String response);

    void onBalanceError(String message);

    void onGetSuccess(String repose);

    void onGetError(String message);

    void delSupplierSuccess(String response);

    void delSupplierError(String message);

    void onLoadSuccess(String repose);

    void onLoadError(String message);

    /**
     * The checkIsBuyer and add pairs also pass a second string, extra or description, on both
     * success and error.
     */
    void checkIsBuyerSuccess(String repose,String extra);

    void checkIsBuyerError(String message,String extra);

    void addSuccess(String repose,String description);

    void addError(String message,String description);
}
