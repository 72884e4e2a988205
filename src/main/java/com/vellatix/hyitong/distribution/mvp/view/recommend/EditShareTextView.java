/*
 * Callbacks reporting whether saving share text failed or succeeded, each with a message.
 */
package com.vellatix.hyitong.distribution.mvp.view.recommend;

public interface EditShareTextView {
    void saveError(String mes);
    void saveSuccess(String mes);
}
