/*
 * Declares the first load and the load-more request for a member's brand data.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface BrandModel {

    //获取品牌数据
    void getBrandData(String memberID);

    //获取加载多的品牌数据
    void getLoadMoreBrandData(String memberID);
}
