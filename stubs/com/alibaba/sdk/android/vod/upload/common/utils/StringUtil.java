/*
 * Plain stand-in for the video upload SDK's string helper (com.alibaba.sdk.android.vod.upload.common.utils):
 * the one method the app calls.
 */
package com.alibaba.sdk.android.vod.upload.common.utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
