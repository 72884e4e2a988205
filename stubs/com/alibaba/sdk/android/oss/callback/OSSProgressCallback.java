/*
 * Plain stand-in for the cloud storage SDK's progress callback (com.alibaba.sdk.android.oss.callback),
 * called by the stand-in OSSClient after each block it copies.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
