/*
 * Shows a short message in a one-line colored popup over an anchor view and closes it
 * automatically after five seconds. The constructor builds the text view, background and key
 * handling once. Each showText call sets the text and shows the popup. It then replaces the timer,
 * whose task dismisses the popup on the UI thread.
 */
package com.vellatix.hyitong.distribution.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.utils.DisplayUitl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义弹出文本框
 * **/
public class TextPopupWindow extends PopupWindow {

	private TextView contentTextView;
	private String content = "";
	/**
	 * Pixels per dp, used to scale the 30dp height and the 10dp side padding.
	 */
	private int onedpSize;
	private Timer mTimer;
	private Activity context;
	private int hightPadding;

	public TextPopupWindow(Activity context) {
		super(context);
		this.context = context;
		onedpSize = DisplayUitl.dip2px(context, 1);
		hightPadding = DisplayUitl.dip2px(context, 4);
		contentTextView = new TextView(context);
		contentTextView.setTextColor(context.getResources().getColor(
				R.color.black));
		contentTextView.setTextSize(18);
		contentTextView.setHeight(30 * onedpSize);
		contentTextView.setGravity(Gravity.CENTER);
		contentTextView.setPadding(onedpSize * 10, 0, onedpSize * 10, 0);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.fad145));
		this.setBackgroundDrawable(dw);
		this.setContentView(contentTextView);
		this.setOutsideTouchable(true);

		// Any key event on the text dismisses the popup and is consumed.
		contentTextView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				dismiss();
				return true;
			}
		});

		mTimer = new Timer(content);

	}

	/**
	 * 显示弹出的提示
	 * **/
	public void showText(String content, View view) {
		this.content = content;
		contentTextView.setText(content);
		// The y offset centers the 30dp text on the anchor: with a 100px anchor and 1dp = 2px,
		// -100 + (100 - 60) / 2 = -80, so the popup spans 20px to 80px of the anchor.
		this.showAsDropDown(view, 0, -view.getHeight()
				+ (view.getHeight() - 30 * onedpSize) / 2);
		// Cancels the previous countdown so an earlier message's timer cannot close this one
		// early.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();
		// 5秒后自动关闭
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so dismissal is posted to the UI
				// thread and skipped if the popup is already closed.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isShowing()) {
							dismiss();
						}
					}
				});
			}
		};
		mTimer.schedule(task, 5000);
	}

}
