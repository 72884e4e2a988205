package com.example.kj_frameforandroid.utils;

/**
 * 字符串操作工具包
 *
 */
public class StringUtils {

	/**
	 * 判断字符串是否为空：null、长度为0或只含空白字符（空格、制表符、回车、换行）都算空
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input)) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only these four characters count as blank. Any other whitespace character makes the
			// string non-empty.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}
}
