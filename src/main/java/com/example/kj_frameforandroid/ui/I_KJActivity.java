package com.example.kj_frameforandroid.ui;

import android.view.View;

/**
 * I_KJActivity是KJActivity的接口类 Activity类若要用KJActivity, 必须实现该接口的所有方法
 * 
 */
public interface I_KJActivity {

	/**
	 * 给Activity设置布局<br>
	 * use setContentView() init this View
	 */
	void setRootView();

	/**
	 * 初始化控件<br>
	 * use findViewById() get your view inflate your activity
	 */
	void initWidget();
	
	/**
	 * 初始化数据<br>
	 * init your data before displays
	 */
	void initData();
	
	/**
	 * 组件的事件注册<br>
	 * it is usually used in method initWidget()
	 */
	void initEvent();

	/**
	 * 点击的回调<br>
	 * implements OnclickListener
	 */
	void widgetClick(View v);

	/** control which method should be quit application  **/
	public static final int DESTROY = 0, PAUSE = 1, STOP = 2, RESUME = 3;
}
