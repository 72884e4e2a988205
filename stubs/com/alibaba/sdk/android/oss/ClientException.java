/*
 * Plain stand-in for the cloud storage SDK's client-side error (com.alibaba.sdk.android.oss): what the
 * stand-in OSSClient reports when the local copy cannot be made (missing file, failed write).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
