/*
 * Sends slogan text through EditSloganModelImp. The model's onSuccess and onError callbacks are
 * mapped onto the view's saveSuccess and saveError, and the info string passes through unchanged.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.mine;

import com.vellatix.hyitong.distribution.mvp.model.Imp.mine.EditSloganModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.mine.EditSloganPresenter;
import com.vellatix.hyitong.distribution.mvp.view.mine.EditSloganView;

/**
 * desc：编辑宣言
 */
public class EditSloganPresenterImp extends EditSloganPresenter implements EditSloganModelImp.EditSloganOnclickListenr{
    public EditSloganView view;
    /**
     * The model gets this presenter as its listener here. Field initializers run before the
     * constructor body, so view is assigned only after this line.
     */
    public EditSloganModelImp modelImp=new EditSloganModelImp(this);

    public EditSloganPresenterImp(EditSloganView view) {
        this.view = view;
    }

    @Override
    public void saveSlogan(String content) {
        modelImp.saveSlogan(content);
    }

    @Override
    public void onSuccess(String info) {
        view.saveSuccess(info);
    }

    @Override
    public void onError(String info) {
        view.saveError(info);
    }
}
