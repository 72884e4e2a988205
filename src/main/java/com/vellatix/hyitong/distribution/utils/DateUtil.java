package com.vellatix.hyitong.distribution.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具：毫秒数与文本之间的转换。
 */
public class DateUtil {

    /**
     * 把毫秒数（如接口返回的 "/Date(ms)/" 中的 ms）按 pattern 格式化成文本。
     */
    public static String ms2Date(long ms, String pattern) {
        // A new formatter per call, using the device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /**
     * 把当前或给定的时间（毫秒）按 pattern 转成文本，用于本地生成的记录时间。
     */
    public static String doDate(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(time);
    }

    /**
     * 按 pattern 解析日期文本；文本为空或不符合 pattern 时返回 null。
     */
    public static Date StrToDate(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // Empty text fails to parse and gives null. Text with extra characters after a full
            // match still parses.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
