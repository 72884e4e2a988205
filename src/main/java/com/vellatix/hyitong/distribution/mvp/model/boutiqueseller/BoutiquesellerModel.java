/*
 * Declares seven void operations that all take a sign first and then a memberID. Five also take a
 * timestamp. Amount is passed as a String, and only auditStatus is an int.
 */
package com.vellatix.hyitong.distribution.mvp.model.boutiqueseller;

public interface BoutiquesellerModel {

    void isHasPassword(String sign,String memberID,String timestamp);

    void checkPassword(String sign,String password,String memberID,String timestamp);

    void monetaryTransaction(String sign,String memberID,String amount);

    void addOrUpdateSuppliersByCondition(String sign,String memberID,int auditStatus,String buyerID,String remark);

    void selectSelectedSuppliers(String sign,String memberID,String timestamp);

    void settingDefaultBuyer(String sign,String memberID,String buyerID,String timestamp);

    void switchSuppliers(String sign,String memberID,String buyerID,String timestamp);
}
