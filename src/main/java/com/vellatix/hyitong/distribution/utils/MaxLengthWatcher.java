package com.vellatix.hyitong.distribution.utils;

import android.widget.EditText;

/**
 * 输入框长度限制，同 {@link MaxLengthWatcherUtil}。
 */
public class MaxLengthWatcher extends MaxLengthWatcherUtil {

    /**
     * Same behaviour as the parent; only the class name differs.
     */
    public MaxLengthWatcher(EditText editText, int maxLen) {
        super(editText, maxLen);
    }
}
