/*
 * Abstract class grouping the personal-page requests: loading buyer data and balance, uploading an
 * avatar image, adding or removing a supplier, checking that profile information is complete,
 * switching suppliers and checking buyer status. None of them return values, and the class does
 * not extend BasePresenter.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.mine;

public abstract  class MyPagePresenter {

    /*
    获取个人主页数据
     */
    public abstract void loadBuyer(String OriginalContent);

    /*
    获取余额
     */
    public abstract void loadBalance(String memberId);


    /*
    点击头像上传图片
     */
    public abstract void upLoadImg(String imageData, String fileSuffix, String data);

    /*
   添加供应商
    */
    public abstract void addSupplier(String countercode, String mobile);

    /*
       删除供应商
        */
    public abstract void delSupplier(String Id);

    /**
     * 验证信息是否完善
     */
    public abstract void getSysInfo(String ownerID);

    /**
     * 切换供应商
     */
    public abstract void switchSuppliers(String ownerID, String memberId, String countryCode);

    /**
     * 判断是否是认购商
     */
    public abstract void CheckIsBuyer(String memberId, String token);
}
