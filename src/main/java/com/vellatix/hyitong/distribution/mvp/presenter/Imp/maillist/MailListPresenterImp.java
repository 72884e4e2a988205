/*
 * Connects a mail-list screen to its model. Each of the seven request methods passes its condition
 * (or cGMID) and sign strings unchanged to MailListModelImp. The four listener methods hand the
 * model's results to MailListView unchanged. The presenter passes itself to the model as its
 * listener, so requests go out through modelImp and answers come back through onSuccess, onError
 * and the two addContactsInfo callbacks. It keeps no state beyond these two references.
 */
package com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist;

import com.vellatix.hyitong.distribution.mvp.model.Imp.maillist.MailListModelImp;
import com.vellatix.hyitong.distribution.mvp.presenter.maillist.MailListPresenter;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;

public class MailListPresenterImp extends MailListPresenter implements MailListModelImp.MailListOnListener{
    public MailListView view;
    /**
     * Java runs field initializers before the constructor body, so the model receives this while
     * view is still null. View is set only when the constructor body runs.
     */
    public MailListModelImp modelImp = new MailListModelImp(this);

    public MailListPresenterImp(MailListView lsitView) {
        view =  lsitView;
    }

    @Override
    public void getMailList(String condition,String sign) {
        modelImp.getMailList(condition,sign);
    }

    @Override
    public void getMailList1ByOwnerID(String condition, String sign) {
        modelImp.getMailList1ByOwnerID(condition, sign);
    }

    @Override
    public void getCustomerGroupList(String condition, String sign) {
        modelImp.getCustomerGroupList(condition, sign);
    }

    @Override
    public void addUpdCustomerGroupMemberInfo(String condition, String sign) {
        modelImp.addUpdCustomerGroupMemberInfo(condition, sign);
    }

    @Override
    public void updateClientGroupMemberInfo(String condition, String sign) {
        modelImp.updateClientGroupMemberInfo(condition, sign);
    }

    @Override
    public void deleteCustomerGroupMember(String cGMID, String sign) {
        modelImp.deleteCustomerGroupMember(cGMID, sign);
    }

    @Override
    public void addContactsInfo(String condition, String sign) {
        modelImp.addContactsInfo(condition, sign);
    }

    @Override
    public void onSuccess(String result,String url,String sign) {
        view.onSuccess(result,url,sign);
    }

    @Override
    public void onError(String result,String url,String sign) {
        view.onError(result,url,sign);
    }

    @Override
    public void addContactsInfoSuccess(String message,String signFlag) {
        view.addContactsInfoSuccess(message,signFlag);
    }

    @Override
    public void addContactsInfoError(String message,String signFlag) {
        view.addContactsInfoError(message,signFlag);
    }
}
