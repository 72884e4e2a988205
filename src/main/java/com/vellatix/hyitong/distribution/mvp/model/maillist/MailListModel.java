/*
 * Declares seven void operations that each take a condition string and then a sign string. Both
 * are Strings, so swapped arguments still compile.
 */
package com.vellatix.hyitong.distribution.mvp.model.maillist;

public interface MailListModel {

    void getMailList(String condition, String sign);

    void getCustomerGroupList(String condition, String sign);

    void deleteCustomerGroupMember(String condition, String sign);

    void updateClientGroupMemberInfo(String condition, String sign);

    void addContactsInfo(String condition, String sign);

    void getMailList1ByOwnerID(String condition, String sign);

    void addUpdCustomerGroupMemberInfo(String condition, String sign);
}
