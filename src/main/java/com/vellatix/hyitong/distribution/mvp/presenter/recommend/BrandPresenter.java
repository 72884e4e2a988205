/*
 * Abstract class declaring an initial brand load and a load-more call, both taking only a member
 * id.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

public abstract class BrandPresenter{

    /**
     * 获取品牌数据
     */
    public abstract void getBrandData(String memberId);

    /**
     * 获取更多品牌数据
     */
    public abstract void getLoadMoreBrandData(String memberId);
}
