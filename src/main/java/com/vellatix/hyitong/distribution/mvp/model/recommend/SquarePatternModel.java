/*
 * Declares loading and saving a member's share content and fetching the picture the member
 * uploaded most recently.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface SquarePatternModel {
    void loadShareContentInfo(String memberID,String shareSource);//加载基本信息
    void saveShareContentInfo(String content);//更新基本信息返回
    void getNewPic( String memberID);//获取最新上传的图像

}
