package com.vellatix.hyitong.distribution.mvp.presenter.boutiqueseller;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

/**
 * 类说明：认购卖家
 */

public abstract class BoutiqueSellerPresenter extends BasePresenter {

    /**
     * 获取设置默认供应商
     *
     * @param selectType         0选品集，1默认供应商
     * @param supplierMemberId   供应商id
     * @param memberID              当前登录用户id
     */
    public abstract void selectSelectedSuppliers(String selectType, String supplierMemberId, String memberID);


    /**
     * 设置默认采购商
     * @param buyerID
     * @param method
     * @param sellerID
     * @param memberid
     */
    public abstract void settingDefaultBuyer(String buyerID, String method, String sellerID, String memberid);

    /**
     * 切换供应商
     * @param showForm
     * @param memberID
     * @param reviewContent
     * @param rating
     */
    public abstract void switchSuppliers(String showForm, String memberID, String reviewContent, String rating);

    /**
     * 完善某个供应商备注及封面图
     * @param purchaserId purchaserId
     * @param supplierId supplierId
     * @param type type
     * @param branchID branchID
     * @param remart remart
     */
    public abstract void addOrUpdateSuppliersByCondition(String purchaserId, String supplierId, int type, String branchID, String remart);

    /**
     * 上下架认购
     * @param id 上下架认购商品的id
     * @param type 0下架1上架
     * @param memberID memberID
     */
    public abstract void monetaryTransaction(String id, String type, String memberID);


    /**
     * 判断是否有支付密码
     * @param memberID
     * @param haiMemberID
     * @param isTicket
     */
    public abstract void isHasPassword(String memberID, String haiMemberID, String isTicket);

    /**
     * 校验支付密码
     * @param payPassword payPassword
     * @param phone phone
     * @param memberId memberId
     * @param content content
     */
    public abstract void checkPassword(String payPassword, String phone, String memberId, String content);
}
