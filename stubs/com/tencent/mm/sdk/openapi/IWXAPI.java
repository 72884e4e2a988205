/*
 * Plain stand-in for the WeChat open SDK's IWXAPI (WeChat sign-in and pay service); made by
 * WXAPIFactory, which also holds the test controls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * This is narrower than the WeChat SDK, whose sendReq takes any BaseReq, not only PayReq.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands the pay order to WeChat; false when WeChat is not installed. */
    boolean sendReq(PayReq req);
}
