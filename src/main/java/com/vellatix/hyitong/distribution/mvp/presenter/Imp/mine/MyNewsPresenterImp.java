/*
 * Relays two message requests for a member. getNews fetches a page using string page and pageSize
 * values, while viewMessage sends only the member ID. Their results come back on separate callback
 * pairs, onGet* and onView*, each forwarded unchanged to MyNewsView.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.MyNewsModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.MyNewsPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.MyNewsView;

public class MyNewsPresenterImp extends MyNewsPresenter implements MyNewsModelImp.MyNewsOnclickListenr{
    public MyNewsView view;
    /**
     * The model gets this presenter as its listener before view is set by the constructor.
     */
    public MyNewsModelImp modelImp = new MyNewsModelImp(this);

    public MyNewsPresenterImp(MyNewsView view) {
        this.view = view;
    }

    @Override
    public void getNews(String memberID, String page, String pageSize) {
        modelImp.getNews(memberID, page, pageSize);
    }

    @Override
    public void viewMessage(String memberID) {
        modelImp.viewMessage(memberID);
    }

    @Override
    public void onGetSuccess(String info) {
        view.onGetSuccess(info);
    }

    @Override
    public void onGetError(String message) {
        view.onGetError(message);
    }

    @Override
    public void onViewSuccess(String info) {
        view.onViewSuccess(info);
    }

    @Override
    public void onViewError(String message) {
        view.onViewError(message);
    }
}
