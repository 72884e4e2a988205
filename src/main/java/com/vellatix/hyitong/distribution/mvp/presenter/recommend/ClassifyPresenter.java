/*
 * Abstract class declaring an initial category load by member id and a load-more call that takes
 * its own data string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

public abstract class ClassifyPresenter{


    /*
    获取分类数据
     */
    public abstract void getClassfiyData(String memberId);

    /*
    加载更多分类数据
     */
    public abstract void getLoadMoreClassfiyData(String moreData);
}
