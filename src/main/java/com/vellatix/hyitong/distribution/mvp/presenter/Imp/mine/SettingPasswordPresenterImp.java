/*
 * Routes password work for a member between a view and a model: setting the login or pay password,
 * and asking whether either one already exists. Each of the four requests is handed to the model
 * as is. Each has its own success and error callback, eight in all, and this class forwards each
 * to the matching view method with the same string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.SettingPasswordModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.SettingPasswordPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.SettingPasswordView;

public class SettingPasswordPresenterImp extends SettingPasswordPresenter implements SettingPasswordModelImp.SettingPasswordOnclickListenr {
    public SettingPasswordModelImp modelImp= new SettingPasswordModelImp(this);
    public SettingPasswordView view;

    public SettingPasswordPresenterImp(SettingPasswordView view) {
        this.view = view;
    }




    @Override
    public void setLoginPassword(String memberID, String orPassword, String oPassword) {
        // Both password strings go to the model in the order they arrive; the presenter does no
        // checks of its own, such as comparing them or testing for empty values.
        modelImp.setLoginPassword(memberID,orPassword,oPassword);
    }

    @Override
    public void setPayPassword(String memberID, String orPassword, String oPassword) {
        modelImp.setPayPassword(memberID,orPassword,oPassword);
    }

    @Override
    public void checklsHasLoginPassword(String memberID) {
        modelImp.checklsHasLoginPassword(memberID);
    }

    @Override
    public void checklsHasPayPassword(String memberID) {
        modelImp.checklsHasPayPassword(memberID);
    }



    @Override
    public void onSetLoginSuccess(String list) {
        view.onsetLoginSuccess(list);
    }

    @Override
    public void onSetLoginError(String error) {
        view.onsetLoginError(error);
    }

    @Override
    public void onSetPaySuccess(String list) {
        view.onsetPaySuccess(list);
    }

    @Override
    public void onSetPayError(String error) {
        view.onsetPayError(error);
    }

    /**
     * Existence answers come back as strings; reading them is left to the view.
     */
    @Override
    public void onIsHasLoginSuccess(String list) {
        view.onIsHasLoginSuccess(list);
    }

    @Override
    public void onIsHasLoginError(String error) {
        view.onIsHasLoginError(error);
    }

    @Override
    public void onIsHasPaySuccess(String list) {
        view.onIsHasPaySuccess(list);
    }

    @Override
    public void onIsHasPayError(String error) {
        view.onIsHasPayError(error);
    }


}
