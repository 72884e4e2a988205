package com.vellatix.hyitong.distribution.utils;

import android.content.Context;

/**
 * Values the app reads from its settings at run time.
 */
public class Consts {

    /**
     * Image host prefix for relative picture paths, stored by OssInfoUtil from the bucket info.
     */
    public static String getIMG_URL(Context context) {
        return Pref.getString(context, "IMG_URL", "");
    }
}
