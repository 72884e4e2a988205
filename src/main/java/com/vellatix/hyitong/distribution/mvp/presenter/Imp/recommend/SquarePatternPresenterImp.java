/*
 * Links the poster-sample screen to its model for three tasks: loading share content for a product
 * and member, fetching a picture by URL, and saving share content given as a JSON string. Results
 * come back through three pairs of success and error callbacks. Each is forwarded unchanged to the
 * view method of the same name.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.SquarePatternModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.SquarePatternPresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.SquarePatternView;

/**
 * desc:海报样板 如同朋友圈
 */

public class SquarePatternPresenterImp extends SquarePatternPresenter implements
        SquarePatternModelImp.OnListener {
    public SquarePatternModelImp modelImp = new SquarePatternModelImp(this);
    public SquarePatternView view;

    public SquarePatternPresenterImp(SquarePatternView view) {
        this.view = view;
    }

    @Override
    public void loadShareContentInfo(String productId, String memberId) {
        modelImp.loadShareContentInfo(productId,memberId);
    }

    /**
     * Reports back through getSuccess or getError.
     */
    @Override
    public void getNewPic(String url) {
        modelImp.getNewPic(url);
    }

    @Override
    public void loadSuccess(String illustrateFileName) {
        view.loadSuccess(illustrateFileName);
    }

    @Override
    public void loadError(String message) {
        view.loadError(message);
    }
    //保存分享内容
    @Override
    public void saveShareContentInfo(String jsonstr) {
        // The JSON string is neither built nor checked here; the caller forms it and the model
        // receives it as is.
        modelImp.saveShareContentInfo(jsonstr);
    }

    @Override
    public void getSuccess(String model) {
        view.getSuccess(model);
    }

    @Override
    public void getError(String err) {
        view.getError(err);
    }

    @Override
    public void saveSuccess(String result) {
        view.saveSuccess(result);
    }

    @Override
    public void saveError(String message) {
        view.saveError(message);
    }
}
