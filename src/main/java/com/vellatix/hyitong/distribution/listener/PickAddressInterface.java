/*
 * Callback for an address picker: one method returns the chosen address text with its street-level
 * entries, the other reports cancellation.
 */
package com.vellatix.hyitong.distribution.listener;

import com.vellatix.hyitong.distribution.model.AddressModel;

import java.util.List;

public interface PickAddressInterface {

    /**
     * 返回地址
     */
    void onOkClick(String address ,List<AddressModel.CityChildsBean.CountyChildsBean.StreetChildsBean> street);

    /**
     * 取消
     */
    void onCancelClick();
}
