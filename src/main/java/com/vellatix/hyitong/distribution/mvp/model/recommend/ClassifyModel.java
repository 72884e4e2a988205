/*
 * Declares the first load and the load-more request for a member's category data.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface ClassifyModel {
    void getClassfiyData(String memberID);//用于获取数据

    void getLoadMoreClassfiyData(String memberID);//加载更多的分类数据
}
