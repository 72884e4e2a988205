/*
 * Declares one void operation whose only inputs are a sign and a timestamp.
 */
package com.vellatix.hyitong.distribution.mvp.model.mine;

public interface ComplaintProposalModel {

    void feedBack(String sign,String timestamp);
}
