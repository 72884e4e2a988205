/*
 * Plain stand-in for the cloud storage SDK's upload result (com.alibaba.sdk.android.oss.model): only the
 * type the app's completion callback receives; it reads nothing from it.
 */
package com.alibaba.sdk.android.oss.model;

/**
 * Empty here, unlike the SDK's result, which carries the stored object's ETag.
 */
public class PutObjectResult {
}
