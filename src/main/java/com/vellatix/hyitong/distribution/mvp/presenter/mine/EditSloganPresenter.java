/*
 * Abstract class with one save method for a slogan string; it does not extend BasePresenter.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class EditSloganPresenter {


    /**
     * 保存标语
     * @param originalContent 修改后的标语内容
     */
    public abstract void saveSlogan(String originalContent);
}
