/*
 * Abstract class for shop sharing: loading share content for a buyer, fetching recommended
 * pictures and saving share text. Its saveShareContentInfo has the same signature as the one in
 * EditShareTextPresenter.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.recommend;

public abstract class SquarePatternPresenter{

    /**
     * 获取商铺微信分享内容
     */
    public abstract void loadShareContentInfo(String folder, String buyerId);

    /**
     * 获取新接口推荐产品过领接口
     */
    public abstract void getNewPic(String memberID);

    /**
     * 保存分享文案
     */
    public abstract void saveShareContentInfo(String data);
}
