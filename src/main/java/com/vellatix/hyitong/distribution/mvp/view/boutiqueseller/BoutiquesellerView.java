/*
 * Success and error callbacks that both carry the same two extra strings, selectClick and msg.
 */
package com.vellatix.hyitong.distribution.mvp.view.boutiqueseller;

public interface BoutiquesellerView {

    void onSuccess(String backUrl, String selectClick, String msg);

    void onError(String message, String selectClick, String msg);

}
