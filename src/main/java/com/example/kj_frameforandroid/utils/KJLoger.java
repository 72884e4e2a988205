package com.example.kj_frameforandroid.utils;

import android.util.Log;

/**
 * 框架的日志输出类
 *
 */
public final class KJLoger {

	/** 是否输出生命周期日志 */
	public static boolean IS_DEBUG = true;

	/**
	 * 输出界面（Activity、Fragment）的生命周期状态
	 *
	 * @param packName 界面名
	 * @param state    状态说明
	 */
	public static void state(String packName, String state) {
		if (IS_DEBUG) {
			// Tag "activity_state". packName and state are joined with no separator.
			Log.d("activity_state", packName + state);
		}
	}
}
