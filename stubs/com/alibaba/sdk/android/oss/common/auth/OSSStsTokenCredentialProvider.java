/*
 * Plain stand-in for the cloud storage SDK's temporary-token credentials
 * (com.alibaba.sdk.android.oss.common.auth): keeps the key id, secret and token the app got from its
 * backend; the local stand-in OSSClient checks none of them.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
