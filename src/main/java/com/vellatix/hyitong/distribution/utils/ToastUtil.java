package com.vellatix.hyitong.distribution.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers; show takes the duration as Toast's own LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public class ToastUtil {

    /**
     * The duration goes straight to Toast without any check.
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * resId must name a string resource. getString throws when it does not exist.
     */
    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }
}
