/*
 * Declares the share description fetch that ShareDescribeModelImp performs as a signed GET.
 */
package com.vellatix.hyitong.distribution.mvp.model;

public interface ShareDescribeModel {
    void GetShareDescribe(String Token);
}
