package com.vellatix.hyitong.distribution.mvp.presenter.maillist;

import com.vellatix.hyitong.distribution.base.presenter.BasePresenter;

/**
 * 类说明：通讯录
 */

public abstract class MailListPresenter extends BasePresenter{


    /**
     * 获取通讯录信息
     * @param memberId
     */
    public abstract void getMailList(String memberId, String rawContent);

    /**
     * 获取通讯录信息
     * @param memberId
     */
    public abstract void getMailList1ByOwnerID(String memberId, String rawContent);

    /**
     * 获取所有客户群组信息
     * @param memberId
     * @param token
     */
    public abstract void getCustomerGroupList(String memberId, String token);
    /**
     * 添加通讯录信息
     * @param memberId
     * @param buyerId
     */
    public abstract void addContactsInfo(String memberId, String buyerId);
    /**
     * 添加或批量删除客户群成员
     */
    public abstract void addUpdCustomerGroupMemberInfo(String memberId, String token);

    /**
     * 添加或更新客户群成员
     */
    public abstract void updateClientGroupMemberInfo(String GroupId, String PhoneOrEmail);

    /**
     * 批量删除客户群信息
     */
    public abstract void deleteCustomerGroupMember(String buyerId, String memberId);
}
