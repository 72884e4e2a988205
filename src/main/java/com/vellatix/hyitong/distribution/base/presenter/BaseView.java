/*
 * Callback for a view: a typed load result, or the failure.
 */
package com.vellatix.hyitong.distribution.base.presenter;

public interface BaseView<T> {
    void loadDataSuccess(T response);

    void loadDataError(Throwable e);
}
