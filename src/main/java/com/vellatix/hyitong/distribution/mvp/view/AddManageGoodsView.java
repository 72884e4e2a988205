/*
 * Three success/error callback pairs, for get, add and load outcomes, each passing a single
 * string.
 */
package com.vellatix.hyitong.distribution.mvp.view;

public interface AddManageGoodsView {

    void onGetSuccess(String response);

    void onGetError(String message);

    void onAddSuccess(String response);

    void onAddError(String message);

    void onloadSuccess(String response);

    void onloadError(String message);
}
