package com.example.kj_frameforandroid.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入绑定{@link #id()}
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	// Read by reflection, which RUNTIME retention allows; click defaults to false.
	public int id();

	public boolean click() default false;// 是否开启点击监听
}
