/*
 * Declares a token-keyed data fetch and deletion of one GoodsModel item.
 */
package com.vellatix.hyitong.distribution.mvp.model;

import com.vellatix.hyitong.distribution.model.GoodsModel;

public interface ManageGoodsModel {
    void getData(String Token);
    void delete(String Token,GoodsModel item);
}
