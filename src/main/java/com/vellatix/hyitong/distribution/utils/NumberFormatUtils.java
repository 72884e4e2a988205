/*
 * Writes a number into a TextView as the given symbol followed by the value in the default
 * locale's format, with no grouping and at most two decimals; for example, ￥ and 1234.567 give
 * ￥1234.57, and 5.0 gives ￥5, while on any exception only the symbol is shown.
 */
package com.vellatix.hyitong.distribution.utils;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * @Descrip: 数字格式化成指定格式
 */
public class NumberFormatUtils {

    /**
     * 设置数字格式化并在数字的左边加上指定的文字
     *
     * @param tvName         TextView控件
     * @param number         格式化的数字
     * @param addSymbolFlag  加上标识 如货币符号 ￥ 等
     */
    public static void setTextContext(TextView tvName, double number, String addSymbolFlag){
        try {
            NumberFormat nf =  NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            String str = addSymbolFlag  + nf.format(number);
            tvName.setText(str);
        } catch (Exception e) {
            tvName.setText(addSymbolFlag);
            e.printStackTrace();
        }
    }
}
