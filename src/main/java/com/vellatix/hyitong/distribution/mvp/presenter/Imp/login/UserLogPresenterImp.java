/*
 * This presenter runs the login and account flows, forwarding each request's arguments unchanged
 * to UserLogModelImp, which is built with this presenter as its UserLogOnListener. No argument is
 * checked or altered here, so null or empty values reach the model as given. Each callback passes
 * its string or Throwable to the method of the same name on UserLoginView. Some flows have their
 * own callbacks, but the general onSuccess, onFailure and onError carry no request argument.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.login;

import com.vellatix.hyitong.distribution.model.UserInfoEntity;
import com.vellatix.hyitong.distribution.mvp.model.Imp.login.UserLogModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.login.UserLogPresenter;
import com.vellatix.hyitong.distribution.mvp.view.login.UserLoginView;

public class UserLogPresenterImp extends UserLogPresenter implements UserLogModelImp.UserLogOnListener {
    private UserLogModelImp userLogModel;
    private UserLoginView userLogView;

    public UserLogPresenterImp(UserLoginView userLogView) {
        userLogModel = new UserLogModelImp(this);
        this.userLogView = userLogView;
    }

    /**
     * *****************************登录*************************************************
     */

    @Override
    public void login(String phone, String password, String deviceID, int RoleType) {
        // RoleType is the only int argument among these requests; the others take strings or a
        // UserInfoEntity.
        userLogModel.login(phone, password, deviceID, RoleType);
    }

    @Override
    public void CheckMobileIsAvailable(String phone) {
        userLogModel.CheckMobileIsAvailable(phone);
    }

    @Override
    public void smstouser(String scode, String phone, String countryType, String mCodeNum) {
        userLogModel.smstouser(scode, phone, countryType, mCodeNum);
    }

    @Override
    public void Register(String sCode, String phone, String password, String validateCode, String DivceID) {
        userLogModel.Register(sCode, phone, password, validateCode, DivceID);
    }

    @Override
    public void onGetFindPwd(String scode, String phone, String repwd, String pwd) {
        // The arguments keep the order scode, phone, repwd, pwd on both sides, so change that
        // order in both places together.
        userLogModel.onGetFindPwd(scode, phone, repwd, pwd);
    }

    @Override
    public void sendEmail(String emailAddr) {
        userLogModel.sendEmail(emailAddr);
    }

    @Override
    public void loginSinaAndWechat(UserInfoEntity informationEntity) {
        userLogModel.loginSinaAndWechat(informationEntity);
    }

    @Override
    public void BindPhone(String reqType, String company,String mobileNO, String sCode, String recoMember) {
        // The company and recoMember arguments pass through unchanged, like all the others.
        userLogModel.BindPhone(reqType, company,mobileNO, sCode, recoMember);
    }

    @Override
    public void CheckIsBuyer(String memberID) {
        userLogModel.CheckIsBuyer(memberID);
    }


    /**
     * *****************************m层传递来的数据*************************************************
     */
    @Override
    public void onSuccess(String userModel) {
        userLogView.loadDataSuccess(userModel);//控制加载数据成功后的UI操作
    }

    @Override
    public void onFailure(Throwable e) {
        userLogView.loadDataError(e);//控制加载数据失败后的UI操作
    }

    @Override
    public void onError(String message) {
        userLogView.onError(message);
    }

    @Override
    public void onSuccessMessage(String o) {
        userLogView.onSuccessMessage(o);
    }

    @Override
    public void onSmstouserSuccess(String message) {
        userLogView.onSmstouserSuccess(message);
    }

    @Override
    public void onRegisterSuccess(String message) {
        userLogView.onRegisterSuccess(message);
    }

    @Override
    public void onloginSinaAndWechat(String message) {
        userLogView.onloginSinaAndWechat(message);
    }

    /**
     * The buyer check has its own success and error callbacks, separate from the general onSuccess
     * and onError.
     */
    @Override
    public void checkIsBuyerSuccess(String message) {
        userLogView.checkIsBuyerSuccess(message);
    }

    @Override
    public void checkIsBuyerError(String message) {
        userLogView.checkIsBuyerError(message);
    }
}
