/*
 * Plain stand-in for the cloud storage SDK's credential source (com.alibaba.sdk.android.oss.common.auth):
 * only the type the app hands to OSSClient; the local stand-in checks no credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
