package com.example.kj_frameforandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * 这里定义了跳转系列的方法
 * 
 */
public interface I_SkipActivity {

	/**
	 * Skip and show each take a ready Intent, a class, or a class plus extras.
	 */
	void skipActivity(Activity aty, Intent it);

	void skipActivity(Activity aty, Class<?> cls);

	void skipActivity(Activity aty, Class<?> cls, Bundle extras);
	
	void showActivity(Activity aty, Intent it);
	
	void showActivity(Activity aty, Class<?> cls);
	
	void showActivity(Activity aty, Class<?> cls, Bundle extras);
}
