/*
 * Declares the recommend screen's requests: loading recommendations, pinning and optimising
 * products, floor-price buyers, theme styles, activity items and paged posts.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface RecommendModel {

    void GetRecommend(String memberId, String IndexName);//加载推荐数据
    /**
     * isSetTop chooses whether the shared product is pinned or unpinned.
     */
    void setTop(int ShareProductID,String memberID, boolean isSetTop);//设置置顶
    void setProductOptimization(int idmg, String memberId, String flags);//设置优化
    void getBuyerListForDistribution(String memberID);//获取到底价格管理的数据
    void selectThemeStyleByMemberID(String memberID, String ThemeStyleID);//加载动态时尚的接口选择风格
    void getActivityPro(String orderID, int supplierID);//加载动态时尚下面三个小项接口
    /**
     * pageIndex selects which page of posts to load.
     */
    void selectPost(String orderID, final int pageIndex);//加载动态下的所有数据
}
