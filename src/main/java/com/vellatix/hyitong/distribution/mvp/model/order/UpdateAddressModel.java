/*
 * Declares loading an address by its ID, updating a field by ID and value, and loading the country
 * and city list.
 */
package com.vellatix.hyitong.distribution.mvp.model.order;

public interface UpdateAddressModel {
    void loadInfo(String addressID);//加载基础数据
    void updateInfo(String id, String value);//更新基本信息返回
    void loadCountry();//加载城市信息
}
