/*
 * Declares a single operation that saves the edited share text given as a remark string.
 */
package com.vellatix.hyitong.distribution.mvp.model.recommend;

public interface EditShareTextModel {
    void saveShareContentInfo(String remark);

}
