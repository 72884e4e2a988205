package com.vellatix.hyitong.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: the app's settings live in one file unless a caller names another.
 */
public class Pref {
    private static final String FILE_NAME = "distribution";

    private static SharedPreferences get(Context context, String fileName) {
        // MODE_PRIVATE: only this app can read the file.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, key, defValue, FILE_NAME);
    }

    public static String getString(Context context, String key, String defValue, String fileName) {
        return get(context, fileName).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, key, value, FILE_NAME);
    }

    /**
     * commit writes to disk synchronously on the calling thread; its result is not checked.
     */
    public static void putString(Context context, String key, String value, String fileName) {
        get(context, fileName).edit().putString(key, value).commit();
    }

    /**
     * The int and boolean methods always use the default file.
     */
    public static int getInt(Context context, String key, int defValue) {
        return get(context, FILE_NAME).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context, FILE_NAME).edit().putInt(key, value).commit();
    }

    public static void putSBoolean(Context context, String key, boolean value) {
        get(context, FILE_NAME).edit().putBoolean(key, value).commit();
    }
}
