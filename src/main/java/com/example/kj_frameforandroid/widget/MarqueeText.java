package com.example.kj_frameforandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯效果的TextView：单行显示，文字过长时一直滚动
 *
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		super(context);
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Marquee scrolling needs single-line text.
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without limit.
		setMarqueeRepeatLimit(-1);
	}

	/** 始终当作有焦点，跑马灯才会滚动 */
	@Override
	public boolean isFocused() {
		// TextView only animates a marquee while focused. Reporting focus lets several of these
		// scroll at once.
		return true;
	}
}
