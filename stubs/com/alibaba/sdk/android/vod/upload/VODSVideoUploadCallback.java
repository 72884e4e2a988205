/*
 * Plain stand-in for the video upload SDK's callback (com.alibaba.sdk.android.vod.upload), called by the
 * stand-in VODSVideoUploadClientImpl on the main looper.
 */
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();

    void onSTSTokenExpried();
}
