/*
 * This presenter asks ShareDescribeModelImp for a share description and sends the outcome to
 * ShareDescribeView. The model holds this presenter as its listener from construction. A parsed
 * ShareDesc, a failure Throwable or an error message each come back through their own callback and
 * pass unchanged to the matching view method.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp;

import com.vellatix.hyitong.distribution.model.ShareDesc;
import com.vellatix.hyitong.distribution.mvp.model.Imp.ShareDescribeModelImp;
import com.vellatix.hyitong.distribution.mvp.model.ShareDescribeModel;
import com.vellatix.hyitong.distribution.mvp.presenter.ShareDescribePresenter;
import com.vellatix.hyitong.distribution.mvp.view.ShareDescribeView;

public class ShareDescribePresenterImp extends ShareDescribePresenter implements ShareDescribeModelImp.OnListener{

    private ShareDescribeView shareDescribeView;
    private ShareDescribeModel shareDescribeModel;

    public ShareDescribePresenterImp(ShareDescribeView shareDescribeView) {
        shareDescribeModel = new ShareDescribeModelImp(this);
        this.shareDescribeView = shareDescribeView;
    }
    @Override
    public void onSuccess(ShareDesc model) {
        this.shareDescribeView.loadDataSuccess(model);
    }
    @Override
    public void onFailure(Throwable e) {
        this.shareDescribeView.loadDataError(e);
    }
    @Override
    public void onError(String message) {
        this.shareDescribeView.onError(message);
    }
    /**
     * The parameter is called url here but orderID in ShareDescribePresenter; either way it
     * reaches the model unchanged.
     */
    @Override
    public void GetShareDescribe(String url) {
        shareDescribeModel.GetShareDescribe(url);
    }
}
