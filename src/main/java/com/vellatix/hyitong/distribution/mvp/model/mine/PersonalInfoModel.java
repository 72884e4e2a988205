/*
 * Declares six void operations on personal info. upLoadImg takes a file path and an int imgIndex,
 * loadImg and deletePic pair an ID or sign with a timestamp, and loadCountry takes nothing.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface PersonalInfoModel {

    void loadImg(String memberID, String timestamp);

    void upLoadImg(String sign, String timestamp, String path, int imgIndex);

    void deletePic(String sign, String timestamp);

    void updateBuyerInfo(String condition);

    void loadInfo(String memberId);

    void loadCountry();
}
