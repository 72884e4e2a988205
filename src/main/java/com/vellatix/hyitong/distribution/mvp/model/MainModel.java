/*
 * Declares the image upload call that MainModelImp implements as a signed POST.
 */
package com.vellatix.hyitong.distribution.mvp.model;

public interface MainModel {

    void upLoadImg(String memberID, String filePath, String nowFileName);
}
