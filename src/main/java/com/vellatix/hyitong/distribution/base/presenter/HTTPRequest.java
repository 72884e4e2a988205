/*
 * Callback pair for a request: untyped success bean, or failure.
 */
package com.vellatix.hyitong.distribution.base.presenter;

public interface HTTPRequest {
    void onGetNewsListSuccess(Object bean);

    void onError();
}
