/*
 * Success/error callbacks for info, country, image load, image upload and deletion; upload success
 * also passes a url and an int index.
 */
package com.vellatix.hyitong.distribution.mvp.view.mine;

public interface PersonalInfoView {
    void getInfoSuccess(String response);

    void getInfoError(String message);

    void loadCountrySuccess(String message);

    void loadCountryError(String error);

    /**
     * Three success callbacks, IDs, Bill and Agreement, share the single loadImgError.
     */
    void loadImgSuccessIDs(String message);

    void loadImgSuccessBill(String message);

    void loadImgSuccessAgreement(String message);

    void loadImgError(String error);

    void updateInfoSuccess(String message);

    void updateInfoError(String message);

    void upLoadImgError(String message);

    void upLoadImgSuccess(String message, String url, int index);

    void deletePicError(String message);

    void deletePicSuccess(String repose, String url);

}
