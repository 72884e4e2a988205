/*
 * Declares two void paged lookups, each taking an int page index as its second argument.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface InvitePartnersModel {

    void getPartnersList(String sign, int pageindex);

    void selectByBuyerID(String memberID, int pageIndex);
}
