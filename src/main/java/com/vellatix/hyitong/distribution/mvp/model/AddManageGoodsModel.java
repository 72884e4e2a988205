/*
 * Declares goods calls: load buyers by type, getDate by access token, addDate.
 */
package com.vellatix.hyitong.distribution.mvp.model;

public interface AddManageGoodsModel {
    void loadBuyer(String type);
    void getDate(String access_token);
    void addDate(String arr);
}
