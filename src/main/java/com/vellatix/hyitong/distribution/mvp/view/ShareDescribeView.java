/*
 * Extends BaseView with two failure paths, one taking a Throwable and one taking a message string.
 */
package com.vellatix.hyitong.distribution.mvp.view;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface ShareDescribeView extends BaseView {
    void onFailure(Throwable throwable);

    void onError(String message);
}
