/*
 * Success and error both carry a minLimit string beside the response.
 */
package com.vellatix.hyitong.distribution.mvp.view.order;

/**
 * <p>Description: 申诉的交互类
 */
public interface AppealVeiw {
    void onSuccess(String reponse,String minLimit);

    void onError(String message,String minLimit);
}
