/*
 * Fetches one page of a member's bill records. getBill passes the member ID, page and pageSize as
 * strings to MyBillModelImp, and the model's result or error string reaches MyBillView unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.MyBillModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.MyBillPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyBillView;

public class MyBillPresenterImp extends MyBillPresenter implements MyBillModelImp.MyBillOnclickListenr{
    public MyBillView view;
    /**
     * Created before the constructor assigns view.
     */
    public MyBillModelImp modelImp = new MyBillModelImp(this);

    public MyBillPresenterImp(MyBillView view) {
        this.view = view;
    }

    @Override
    public void getBill(String memberID, String page, String pageSize) {
        modelImp.getBill(memberID, page, pageSize);
    }

    @Override
    public void onGetSuccess(String info) {
        view.onGetSuccess(info);
    }

    @Override
    public void onGetError(String message) {
        view.onGetError(message);
    }
}
