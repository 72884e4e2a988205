/*
 * Relays account requests for an account screen. delete, loadBankInfo, switchAccount and
 * switchToTagertAccount each forward their arguments unchanged to GetAccountModelImp. Each request
 * has its own success and error callback pair, which this presenter passes to GetAccountView. The
 * deletion success callback carries an AccountModel alongside the info string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.model.AccountModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.GetAccountModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.GetAccountPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.GetAccountView;

public class GetAccountPresenterImp extends GetAccountPresenter implements GetAccountModelImp.GetAccountOnclickLisenter{
    public GetAccountView view;
    /**
     * Field initializers run before the constructor body, so the model is handed this presenter
     * while view is still null.
     */
    public GetAccountModelImp modelImp = new GetAccountModelImp(this);

    public GetAccountPresenterImp(GetAccountView view) {
        this.view = view;
    }

    @Override
    public void delete(String maid, AccountModel contentModel) {
        modelImp.delete(maid, contentModel);
    }

    @Override
    public void loadBankInfo(String memberID, String type) {
        modelImp.loadBankInfo(memberID, type);
    }

    @Override
    public void switchAccount(String memberID, String deviceID) {
        modelImp.switchAccount(memberID, deviceID);
    }

    @Override
    public void switchToTagertAccount(String sourceMemberID, String targetMemberID, String deviceID) {
        modelImp.switchToTagertAccount(sourceMemberID, targetMemberID, deviceID);
    }

    @Override
    public void onSuccess(String info,AccountModel accountModel) {
        view.onSuccess(info,accountModel);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }

    @Override
    public void onGetInfoSuccess(String info) {
        view.onGetInfoSuccess(info);
    }

    @Override
    public void onGetInfoError(String message) {
        view.onGetInfoError(message);
    }


    @Override
    public void onSwitchSuccess(String info) {
        view.onSwitchSuccess(info);
    }

    @Override
    public void onSwitchError(String message) {
        view.onSwitchError(message);
    }

    /**
     * The view method is spelled onSwitchToTagertAccounSuccess, which differs from this callback's
     * name. A search or rename for one name will not find the other. The same holds for the error
     * pair below.
     */
    @Override
    public void onSwitchToTagertAccountSuccess(String info) {
        view.onSwitchToTagertAccounSuccess(info);
    }

    @Override
    public void onSwitchToTagertAccountError(String message) {
        view.onSwitchToTagertAccounError(message);
    }
}
