/*
 * One success and one error callback, each taking a single string.
 */
package com.vellatix.hyitong.distribution.mvp.view;

public interface MainView {
    void onSuccess(String response);

    void onError(String message);
}
