/*
 * Abstract class for the personal-info screen: country list, profile load and update, and image
 * upload, fetch and delete. The upload takes an int type, while fetch and delete take the type as
 * a string.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract class PersonalInfoPresenter {

    /**
     * 说明：获取默认国籍电话列表
     */
    public abstract void loadCountry();


    /*
    获取个人信息数据
     */
    public abstract void loadInfo(String memberId);

    /*
   上传图片
    */
    public abstract void upLoadImg(String Data, String bestIvImg, String highIvImg, int type);

    /*
     获取图片
    */
    public abstract void loadImg(String memberId, String type);

    /*
    修改个人信息
     */
    public abstract void updateBuyerInfo(String RemittanceInfo);

    /*
      删除图片
       */
    public abstract void deletePic(String buyerId, String type);
}
