package com.vellatix.hyitong.distribution.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框长度限制：汉字等非 ASCII 字符算 2 个单位，字母数字算 1 个单位；
 * 超过 maxLen 个单位时截掉多出的部分。计数框显示 已输入/上限 的一半（即按汉字计），
 * 例如 maxLen 为 80 时显示 "x/40"。
 */
public class MaxLengthWatcherUtil implements TextWatcher {
    private int maxLen;
    private EditText editText;
    private TextView countTV;

    public MaxLengthWatcherUtil(EditText editText, int maxLen) {
        this.editText = editText;
        this.maxLen = maxLen;
    }

    /** 显示已输入字数的控件 */
    public void setCountTV(TextView countTV) {
        this.countTV = countTV;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = 0;
        int end = 0;
        for (; end < s.length(); end++) {
            // Every char of 128 or above counts 2, so an emoji, made of two chars, counts 4.
            int unit = s.charAt(end) < 128 ? 1 : 2;
            if (len + unit > maxLen) {
                break;
            }
            len += unit;
        }
        if (end < s.length()) {
            // 超出上限：截掉多出的部分，光标放到末尾（会再次回调本方法）
            editText.setText(s.subSequence(0, end));
            editText.setSelection(editText.length());
            return;
        }
        if (countTV != null) {
            // Half units round up: 3 units (one letter and one Chinese character) show as 2. With
            // maxLen 80 the counter reads "2/40".
            countTV.setText((len + 1) / 2 + "/" + maxLen / 2);
        }
    }
}
