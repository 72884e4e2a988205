/*
 * Plain stand-in for the customer-service chat SDK's start helper (vendored under m7.imkfsdk), whose SDK no
 * registry serves here: the members the app calls. No chat service exists: initSdkChat keeps the request
 * (readable by a test through getLastRequest()) and tells the user that the chat is not available.
 */
package com.vellatix.hyitong.distribution.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

public class KfStartHelper {
    private static String[] lastRequest;

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        synchronized (KfStartHelper.class) {
            lastRequest = new String[]{accessId, userName, userId};
        }
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** For tests: {accessId, userName, userId} of the last initSdkChat call, or null before any. */
    public static synchronized String[] getLastRequest() {
        return lastRequest == null ? null : lastRequest.clone();
    }
}
