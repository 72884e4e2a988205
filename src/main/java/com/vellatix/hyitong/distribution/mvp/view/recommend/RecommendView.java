/*
 * Callbacks for a recommendation screen: paged list results carry the page number, top and
 * optimization results carry an int item with a flag or text, plus success and error pairs for
 * theme style, posts, the buyer list and general code-tagged results.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

import com.vellatix.hyitong.distribution.base.presenter.BaseView;

public interface RecommendView extends BaseView{
    void getSuccess(String data,int page);
    void getEorr(String mes,int page);
    void getTopSuccess(int itemName,String mes,boolean isTop);
    void getTopEorr(int itemName,String mes,boolean isTop);
    void selectThemeStyleSuccess(String data);
    void selectThemeStyleEorr(String mes);
    void getPostSuccess(String data,int type);
    void setPostEorr(String mes,int type);
    void setOptimizationSuccess(int itemName,String mes,String content);
    void setOptimizationEorr(int itemName,String mes,String token);
    void setBuyerListEorr(String mes);
    void getBuyerListSuccess(String data);
    void onSuccess(String mes,String code);
    void onError(String mes,String code);
}
