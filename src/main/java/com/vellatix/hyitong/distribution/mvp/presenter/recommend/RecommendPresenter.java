/*
 * Abstract presenter on BasePresenter declaring the recommendation-page requests: recommendations,
 * buyer, activity and post lists, pin and optimization setters, and a theme lookup. Several list
 * calls pack the member id and paging into one string, and two of them also take an int page size.
 * setTop and setProductOptimization take productID as an int, unlike GetRecommend, which takes it
 * as a string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

public abstract class RecommendPresenter extends BasePresenter{

    /**
     * 获取推荐列表
     */
    public abstract void GetRecommend(String memberID, String productID);

    /**
     * 获取分销采购商列表
     */
    public abstract void getBuyerListForDistribution(String memberIDAndMorePage);

    /**
     * 获取活动列表
     */
    public abstract void getActivityPro(String memberIDAndMorePage, int pageSize);

    /**
     * 获取帖子列表
     */
    public abstract void selectPost(String memberIDAndMorePage, int pageSize);

    /**
     * 设置置顶
     */
    public abstract void setTop(int productID, String memberID, boolean isTop);

    /**
     * 设置商品最优化
     */
    public abstract void setProductOptimization(int productID, String memberID, String productOptimization);

    /**
     * 获取主题风格
     */
    public abstract void selectThemeStyleByMemberID(String memberIDAndMorePage, String totalNum);
}
