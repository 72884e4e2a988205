/*
 * Plain stand-in for the cloud storage SDK's server-side error (com.alibaba.sdk.android.oss): only the
 * type the app's callbacks receive. No server answers here, so the stand-in never raises one.
 */
package com.alibaba.sdk.android.oss;

/**
 * Has no members here, unlike the SDK's, which carries the HTTP status code, error code and
 * request id.
 */
public class ServiceException extends Exception {
}
