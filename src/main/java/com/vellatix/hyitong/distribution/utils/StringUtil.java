package com.vellatix.hyitong.distribution.utils;

import java.util.regex.Pattern;

/**
 * Text checks and clean-ups shared by the screens.
 */
public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs at least one dot in the domain, so "a@localhost" is rejected.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Allows no sign and needs digits on both sides of a dot: "1.5" matches, but "-1", ".5" and
     * "1." do not.
     */
    private static final Pattern NUMERIC_FLOAT = Pattern.compile("^\\d+(\\.\\d+)?$");

    /** Mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A non-negative number, with or without decimals. */
    public static boolean isNumericFloat(String text) {
        return text != null && NUMERIC_FLOAT.matcher(text).matches();
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text and the literal text "null" also count as empty.
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean notEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Null-safe text for display. */
    public static String getToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String removeBlankString(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** Drops the characters outside the Basic Multilingual Plane (emoji) that the server can't store. */
    public static String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // A lone surrogate comes back as its own code point and is dropped too. So are BMP
            // symbols of type OTHER_SYMBOL, such as ©.
            if (!Character.isSupplementaryCodePoint(cp) && Character.getType(cp) != Character.SURROGATE
                    && Character.getType(cp) != Character.OTHER_SYMBOL) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** Joins an image host and a path into one URL: repeated slashes after the scheme become one. */
    public static String subStringUrl(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        return url.substring(0, start) + url.substring(start).replaceAll("/{2,}", "/");
    }
}
