/*
 * Links a phone-change screen to its model for three requests: checking a mobile number,
 * requesting a code, and changing a member's mobile number with its country code. Successes arrive
 * as ResponseModel objects, which are passed to the view as received, while errors stay plain
 * strings.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.UpadatePhoneModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.UpadatePhonePresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.UpadatePhoneView;

public class UpadatePhonePresenterImp extends UpadatePhonePresenter implements UpadatePhoneModelImp.UpadatePhoneOnclickListenr {
    public UpadatePhoneModelImp modelImp= new UpadatePhoneModelImp(this);
    public UpadatePhoneView view;

    public UpadatePhonePresenterImp(UpadatePhoneView view) {
        this.view = view;
    }


    @Override
    public void checkMobile(String phone) {
        modelImp.checkMobile(phone);
    }

    @Override
    public void getCode(String condition) {
        // The condition string is handed over as is; building it is up to the caller.
        modelImp.getCode(condition);
    }

    @Override
    public void changeMobile(String memberID, String mobile, String mobileCountryCode) {
        // Arguments keep their order: member id, then mobile number, then country code.
        modelImp.changeMobile(memberID,mobile,mobileCountryCode);
    }

    @Override
    public void onCheckSuccess(ResponseModel list) {
        view.onCheckSuccess(list);
    }

    @Override
    public void onCheckError(String error) {
        view.onCheckError(error);
    }

    @Override
    public void onGetSuccess(ResponseModel list) {
        view.onGetSuccess(list);
    }

    @Override
    public void onGetError(String error) {
        view.onGetError(error);
    }

    @Override
    public void onChangeSuccess(ResponseModel list) {
        view.onChangeSuccess(list);
    }

    @Override
    public void onChangeError(String error) {
        view.onChangeError(error);
    }
}
