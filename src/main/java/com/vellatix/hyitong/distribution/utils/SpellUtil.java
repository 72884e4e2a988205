package com.vellatix.hyitong.distribution.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。
 * 一级汉字在 GB2312 中按拼音排序，按其区位码所在的区间即可得到首字母；
 * 英文字母原样返回，其余字符（含二级汉字）返回 "#"。
 */
public class SpellUtil {

    /** 各首字母在 GB2312 中起始的区位码 */
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Has no i, u or v, since no pinyin syllable starts with them. It is one entry shorter than
     * the start table.
     */
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 取得字符串中每个字的拼音首字母（小写），如 "中国" → "zg"
     */
    public static String converterToFirstSpell(String chines) {
        // A null input throws. Upper-case letters are kept as they are.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chines.length(); i++) {
            sb.append(firstLetter(chines.charAt(i)));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return c;
        }
        if (c < 128) {
            return '#';
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length < 2) {
                return '#';
            }
            // GB2312 bytes minus 160 give the area and position: "中" is D6 D0, which is area 54,
            // position 48 and code 5448, so it falls under 'z'.
            int area = (bytes[0] & 0xff) - 160;
            int pos = (bytes[1] & 0xff) - 160;
            int code = area * 100 + pos;
            for (int i = 0; i < FIRST_LETTER.length; i++) {
                // The last start value only closes the 'z' range. Codes from 5590 up, the
                // second-level characters, return '#'.
                if (code >= SEC_POS_VALUE[i] && code < SEC_POS_VALUE[i + 1]) {
                    return FIRST_LETTER[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return '#';
    }
}
