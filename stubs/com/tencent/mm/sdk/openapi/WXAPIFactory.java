/*
 * Plain stand-in for the WeChat open SDK's WXAPIFactory (WeChat sign-in and pay service), which no
 * registry serves here. It lets the app's code run: no network, WeChat is not opened, nothing is
 * paid. WeChat counts as not installed until a test says so. sendReq only keeps the pay order: no
 * pay result is ever sent back, so every WeChat payment stays unpaid.
 *
 * Test controls (static):
 *   setWXAppInstalled(installed)  whether WeChat counts as installed (and supporting the API); default no
 *   getLastPayReq()               the PayReq last handed to sendReq while WeChat counted as installed
 *   reset()                       forget both
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static boolean wxAppInstalled;
    private static PayReq lastPayReq;

    /**
     * All three arguments are ignored here, while the WeChat SDK ties its instance to appId and
     * context.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI();
    }

    // ---- test controls ----

    public static synchronized void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static synchronized PayReq getLastPayReq() {
        return lastPayReq;
    }

    public static synchronized void reset() {
        wxAppInstalled = false;
        lastPayReq = null;
    }

    private static class LocalWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return wxAppInstalled;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(PayReq req) {
            synchronized (WXAPIFactory.class) {
                if (!wxAppInstalled) {
                    return false;
                }
                lastPayReq = req;
                return true;
            }
        }
    }
}
