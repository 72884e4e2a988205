/*
 * Backs a personal information editor. Six requests go to PersonalInfoModelImp: loadInfo, loadImg,
 * updateBuyerInfo, deletePic, loadCountry and upLoadImg. Results return through callbacks that are
 * mostly renamed on the way to PersonalInfoView, for example getSuccess becomes getInfoSuccess and
 * deleteSuccess becomes deletePicSuccess. Image loading has one error callback but three success
 * callbacks: IDs, Agreement and Bill. The model, not this presenter, chooses which success path a
 * picType leads to.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.PersonalInfoModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.PersonalInfoPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.PersonalInfoView;

public class PersonalInfoPresenterImp extends PersonalInfoPresenter implements PersonalInfoModelImp.PersonalInfoOnclickLisenter{
    public PersonalInfoView view;
    /**
     * Field initializers run first, so the model gets this presenter while view is still null.
     */
    public PersonalInfoModelImp modelImp = new PersonalInfoModelImp(this);

    public PersonalInfoPresenterImp(PersonalInfoView view) {
        this.view = view;
    }

    @Override
    public void loadInfo(String memberID) {
        modelImp.loadInfo(memberID);
    }

    @Override
    public void loadImg(String memberID, String picType) {
        modelImp.loadImg(memberID, picType);
    }

    @Override
    public void updateBuyerInfo(String json) {
        modelImp.updateBuyerInfo(json);
    }

    @Override
    public void deletePic(String memberID, String picID) {
        modelImp.deletePic(memberID, picID);
    }

    @Override
    public void loadCountry() {
        modelImp.loadCountry();
    }

    /**
     * addPosition travels to the model with the file path. upLoadImgSuccess carries a picType and
     * addPosition back, and the view receives them as the model reports them.
     */
    @Override
    public void upLoadImg(String memberID, String picType, String path, int addPosition) {
        modelImp.upLoadImg(memberID, picType, path, addPosition);
    }

    @Override
    public void getSuccess(String info) {
        view.getInfoSuccess(info);
    }

    @Override
    public void getError(String message) {
        view.getInfoError(message);
    }

    /**
     * The three loadImgSuccess* methods share the single loadImgError below, so the view cannot
     * tell from an error which image group failed.
     */
    @Override
    public void loadImgSuccessIDs(String info) {
        view.loadImgSuccessIDs(info);
    }
    @Override
    public void loadImgSuccessAgreement(String info) {
        view.loadImgSuccessAgreement(info);
    }
    @Override
    public void loadImgSuccessBill(String info) {
        view.loadImgSuccessBill(info);
    }
    @Override
    public void loadImgError(String message) {
        view.loadImgError(message);
    }


    @Override
    public void updateInfoSuccess(String info) {
        view.updateInfoSuccess(info);
    }
    @Override
    public void updateInfoError(String message) {
        view.updateInfoError(message);
    }


    /**
     * deleteSuccess carries the picID alongside the info string, while deleteError carries only a
     * message.
     */
    @Override
    public void deleteSuccess(String info, String picID) {
        view.deletePicSuccess(info,picID);
    }
    @Override
    public void deleteError(String message) {
        view.deletePicError(message);
    }

    @Override
    public void loadCountrySuccess(String info) {
        view.loadCountrySuccess(info);
    }
    @Override
    public void loadCountryError(String message) {
        view.loadCountryError(message);
    }

    @Override
    public void upLoadImgSuccess(String info, String picType, int addPosition) {
        view.upLoadImgSuccess(info,picType,addPosition);
    }
    @Override
    public void upLoadImgError(String message) {
        view.upLoadImgError(message);
    }

}
