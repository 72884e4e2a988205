/*
 * Declares eight void operations for the member page, most keyed by a member ID string. Only
 * CheckIsBuyer, switchSuppliers and addSupplier take a timestamp. upLoadImg passes the image as a
 * String, and delSupplier is keyed by a picId.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface MyPageModel {

    void getSysInfo(String appPort);

    void CheckIsBuyer(String memberID, String timestamp);

    void loadBalance(String memberId);

    void switchSuppliers(String memberId,String chooseBuyerId, String timestamp);

    void addSupplier(String sign,String timestamp);

    void loadBuyer(String memberId);

    void upLoadImg(String memberId,String img,String sign);

    void delSupplier(String picId);
}
