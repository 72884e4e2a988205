/*
 * Passes edited share text to the model for saving and forwards the save outcome to the view. A
 * success string and an error message each go to the matching view method.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.EditShareTextModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.EditShareTextPresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.EditShareTextView;

/**
 * desc:编辑分享文案
 */

public class EditShareTextPresenterImp extends EditShareTextPresenter implements
        EditShareTextModelImp.OnListener {
    public EditShareTextModelImp modelImp = new EditShareTextModelImp(this);
    public EditShareTextView view;

    public EditShareTextPresenterImp(EditShareTextView view) {
        this.view = view;
    }

    @Override
    public void saveShareContentInfo(String shareContent) {
        // Nothing is returned here; the view learns the outcome only when the model calls
        // saveSuccess or saveError.
        modelImp.saveShareContentInfo(shareContent);
    }

    @Override
    public void saveSuccess(String model) {
        view.saveSuccess(model);
    }

    @Override
    public void saveError(String message) {
        view.saveError(message);
    }
}
