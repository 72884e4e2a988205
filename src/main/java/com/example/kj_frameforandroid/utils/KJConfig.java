package com.example.kj_frameforandroid.utils;

/**
 * KJFrameForAndroid框架配置信息类
 * 
 */
public final class KJConfig {

	// ------------------common constants------------------//
	/**
	 * 当前框架版本号
	 */
	public final static double VERSION = 2.6;

	/**
	 * 配置信息保存文件名
	 */
	public final static String SETTING_FILE = "kjframe_preference";

	/**
	 * 仅WiFi设置项的键
	 */
	public final static String ONLY_WIFI = "only_wifi";

	/**
	 * 网络请求错误广播Action
	 */
	public final static String RECEIVER_ERROR = KJConfig.class.getName()
			+ "org.kymjs.android.frame.error";

	/**
	 * 无网络提醒广播Action
	 */
	public final static String RECEIVER_NOT_NET_WARN = KJConfig.class
			.getName() + "org.kymjs.android.frame.notnet";

}
