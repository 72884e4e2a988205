/*
 * An abstract presenter on BasePresenter declaring one request for a share description, keyed by
 * order ID.
 */
package com.vellatix.hyitong.distribution.mvp.presenter;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

public abstract class ShareDescribePresenter extends BasePresenter {
    public abstract void GetShareDescribe(String orderID);
}
