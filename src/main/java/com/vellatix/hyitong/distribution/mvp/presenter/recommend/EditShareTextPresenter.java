/*
 * Abstract class with one save call for share text passed as a single string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

public abstract class EditShareTextPresenter{

    /**
     * 保存分享文案
     */
    public abstract void saveShareContentInfo(String data);
}
