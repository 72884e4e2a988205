package com.example.kj_frameforandroid.ui;

import android.view.View;
import android.view.View.OnClickListener;

import java.lang.reflect.Field;

/**
 * 注解工具类：按{@link BindView}把控件注入到字段中
 *
 */
public class AnnotateUtil {

	/**
	 * 把sourceView中的控件绑定到currentClass中带{@link BindView}注解的字段上；
	 * click为true时，控件的点击监听设为currentClass（须实现OnClickListener）
	 *
	 * @param currentClass 持有注解字段的对象（Activity、Fragment）
	 * @param sourceView   控件所在的根视图
	 */
	public static void initBindView(Object currentClass, View sourceView) {
		// 从当前类向上查找，父类中的注解字段也一并绑定
		Class<?> clazz = currentClass.getClass();
		// Walks up to Object, so subclass fields are bound before superclass fields.
		while (clazz != null && clazz != Object.class) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				BindView bindView = field.getAnnotation(BindView.class);
				if (bindView == null) {
					continue;
				}
				// An id missing from sourceView gives null. The field is then set to null and no
				// listener is attached.
				View view = sourceView.findViewById(bindView.id());
				try {
					field.setAccessible(true);
					field.set(currentClass, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("no access to field " + field.getName(), e);
				}
				if (bindView.click() && view != null) {
					// If click is true and currentClass does not implement OnClickListener, this
					// cast throws ClassCastException.
					view.setOnClickListener((OnClickListener) currentClass);
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}
