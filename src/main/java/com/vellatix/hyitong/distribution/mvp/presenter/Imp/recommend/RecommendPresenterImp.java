/*
 * Links the recommendation screen to its model for several requests: recommendations, a product's
 * activity items, pinning, marking a product preferred, the buyer list, post selection and theme
 * style. Each request passes its arguments straight to the model. Each result comes back through a
 * listener method that calls the matching view method with the same arguments. Along with the
 * result, the callbacks carry position, pageFlag, flag or isTop, and these are handed to the view
 * exactly as received.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend;

import com.vellatix.hyitong.distribution.mvp.model.Imp.recommend.RecommendModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.recommend.RecommendPresenter;
import com.vellatix.hyitong.distribution.mvp.view.recommend.RecommendView;

public class RecommendPresenterImp extends RecommendPresenter implements
        RecommendModelImp.OnListener {
    private RecommendModelImp recommendModel = new RecommendModelImp(this);
    private RecommendView recommendView;

    public RecommendPresenterImp(RecommendView recommendView) {
        this.recommendView = recommendView;
    }


    @Override
    public void onSuccess(String result, String err) {
        recommendView.onSuccess(result,err);
    }

    @Override
    public void onError(String err, String signFlag) {
        recommendView.onError(err,signFlag);
    }

    @Override
    public void GetRecommend(String jsonStr, String type) {
        recommendModel.GetRecommend(jsonStr,type);
    }
    @Override
    public void getActivityPro(String productId, int pageFlag) {
        recommendModel.getActivityPro(productId,pageFlag);
    }
    @Override
    public void setTop(int position, String empID, boolean isTop) {
        // position and isTop go to the model alongside empID; getTopSuccess and getTopEorr take
        // the same position and isTop, so the view can update that row whichever way the call
        // ends.
        recommendModel.setTop(position,empID, isTop);
    }
    @Override
    public void setProductOptimization(int position, String productID, String isPreferred) {
        // isPreferred is a String, not a boolean, and is passed on unchanged; the result callbacks
        // name the same kind of value isOptimization.
        recommendModel.setProductOptimization(position,productID, isPreferred);
    }

    @Override
    public void getBuyerListForDistribution(String json) {
        recommendModel.getBuyerListForDistribution(json);
    }

    @Override
    public void selectPost(String memberID,int flag) {
        // flag also appears on getPostSuccess and setPostEorr, which forward it to the view
        // unchanged.
        recommendModel.selectPost(memberID,flag);
    }

    @Override
    public void selectThemeStyleByMemberID(String json,String memberID) {
        recommendModel.selectThemeStyleByMemberID(json,memberID);
    }

    @Override
    public void getSuccess(String model, int pageFlag) {
        recommendView.getSuccess(model,pageFlag);
    }

    @Override
    public void getEorr(String err, int pageFlag) {
        recommendView.getEorr(err,pageFlag);
    }

    @Override
    public void getTopSuccess(int position, String err, boolean isTop) {
        recommendView.getTopSuccess(position,err,isTop);
    }

    @Override
    public void getTopEorr(int position, String err, boolean isTop) {
        recommendView.getTopEorr(position,err,isTop);
    }

    @Override
    public void setOptimizationSuccess(int position, String model, String isOptimization) {
        recommendView.setOptimizationSuccess(position,model,isOptimization);
    }

    @Override
    public void setOptimizationEorr(int position, String err, String isOptimization) {
        recommendView.setOptimizationEorr(position,err,isOptimization);
    }

    @Override
    public void getBuyerListSuccess(String model) {
        recommendView.getBuyerListSuccess(model);
    }

    @Override
    public void setBuyerListEorr(String err) {
        // The buyer-list and post error callbacks use a set prefix (setBuyerListEorr, setPostEorr)
        // while their success callbacks use get; the view methods keep the same names.
        recommendView.setBuyerListEorr(err);
    }

    @Override
    public void getPostSuccess(String model, int flag) {
        recommendView.getPostSuccess(model,flag);
    }

    @Override
    public void setPostEorr(String err, int flag) {
        recommendView.setPostEorr(err,flag);
    }

    @Override
    public void selectThemeStyleSuccess(String model) {
        recommendView.selectThemeStyleSuccess(model);
    }

    @Override
    public void selectThemeStyleEorr(String err) {
        recommendView.selectThemeStyleEorr(err);
    }
}
