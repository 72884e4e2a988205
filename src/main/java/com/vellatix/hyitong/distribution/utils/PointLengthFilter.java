/*
 * Limits numeric EditText input. It drops a leading decimal point, rejects typed digits that would
 * push the value above digitInteger (default 1000) unless isWhole is set, and cuts input that
 * would give more than digit fraction digits (default 2). Following InputFilter, returning null
 * keeps the typed text, and returning a shorter or empty sequence replaces it.
 */
package com.vellatix.hyitong.distribution.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * TODO :EDITTEXT数值过滤
 */
@SuppressWarnings("ALL")
public class PointLengthFilter implements InputFilter {
    private int digit = 2;
    private boolean isWhole = false;
    /**
     * Upper bound kept as a decimal string and parsed with Double.parseDouble on each check.
     */
    String digitInteger = 1000 + "";

    public PointLengthFilter(String digitInteger) {
        this.digitInteger = digitInteger;
    }

    public PointLengthFilter(int digit, boolean isWhole) {
        this.isWhole = isWhole;
        this.digit = digit;
    }

    public PointLengthFilter() {
    }

    public PointLengthFilter(String digitInteger, int digit) {
        this.digitInteger = digitInteger;
        this.digit = digit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A dot typed at position 0 is dropped.
        if (source.equals(".") && dstart == 0) {
            return "";
        } else if (!"".equals(source.toString()) && isNumeric(source.toString())) {
            String dValue = dest.toString();
            int index = (dValue.indexOf("."));
            if (index == 0) {
                return null;
            }
            String[] splitArray = dValue.split("\\.");
            // Without a dot in the field, the checked value is the current text with source
            // appended at the end, wherever the cursor is. With a dot, only the current text is
            // checked.
            if (!dValue.contains(".")) {
                if (!source.toString().equals(".")) {
                    dValue += source.toString();
                }
            }
            double dold = Double.parseDouble(dValue);
            if (isWhole) {

            } else {
                // For example, with dest 999 and 9 typed, the value is 9999 > 1000, so the
                // replaced range of dest is returned. For an insertion that range is empty, so the
                // keystroke is dropped.
                if (dold > Double.parseDouble(digitInteger)) {
                    return dest.subSequence(dstart, dend);
                }
            }

            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // With digit 2, dest 12.3 gives diff 0, so 5 is accepted as 12.35. Dest 12.35
                // gives diff 1, so a single typed digit is cut to nothing, but only when typing
                // after the dot.
                int diff = (dotValue.length() + 1) - digit;
                if (diff > 0 && dstart > index) {
                    if (digit == 2) {
                        return source.subSequence(start, Math.max(start, end - diff));
                    } else {
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 判断是数字，是返回true
     */
    public static boolean isNumeric(String str) {
        // Matches digits, optionally followed by a dot and more digits, so 5 and 1.5 match but .
        // and 1. do not. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }

}
