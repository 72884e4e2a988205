/*
 * An abstract contract with a single image upload method taking member ID, file name and file as
 * strings.
 */
package com.vellatix.hyitong.distribution.mvp.presenter;

public abstract class MainPresenter {
    public abstract void upLoadImg(String memberId, String fileName, String file);
}
