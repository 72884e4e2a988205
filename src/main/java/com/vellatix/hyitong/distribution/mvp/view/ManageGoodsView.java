/*
 * Get and delete outcome callbacks; a successful delete also passes a GoodsModel along with the
 * message, while errors pass only a message.
 */
package com.vellatix.hyitong.distribution.mvp.view;

import com.vellatix.hyitong.distribution.model.GoodsModel;

/**
 * <p>Description:~管理商品
 */
public interface ManageGoodsView {
    void onGetSuccess(String response);

    void onGetError(String message);

    void onDeleteSuccess(String message, GoodsModel goodsModel);

    void onDeleteError(String message);
}
