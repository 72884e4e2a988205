/*
 * Adds to BaseView separate callbacks for a Throwable and for an error message string.
 */
package com.vellatix.hyitong.distribution.mvp.view.login;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface SelectCountryView extends BaseView {
    void onFailure(Throwable throwable);

    void onError(String message);
}
