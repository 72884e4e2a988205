package com.vellatix.hyitong.distribution.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.utils.DisplayUitl;

import java.util.List;

/**
 * 下拉选择列表：列出各项文字，当前选中的一项用红色显示；
 * 点一项即选中它、回调 onItemClickListener 并关闭。
 * **/
public class RankingPopupWindow extends PopupWindow {

	/**
	 * Matched by text. If several items share the selected text, all of them are shown in red.
	 */
	private String selected;

	/**
	 * @param context  所在的 Activity
	 * @param items    各项文字
	 * @param selected 初始选中的一项
	 * @param listener 选择与关闭的回调
	 * @param width    弹窗宽度（px）；为 null 时按内容宽度
	 */
	public RankingPopupWindow(Activity context, final List<String> items, String selected,
			final Listener listener, Integer width) {
		super(context);
		this.selected = selected;
		// 12dp padding on every side of each row.
		final int padding = DisplayUitl.dip2px(context, 12);

		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
		listView.setDividerHeight(1);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(14);
				tv.setPadding(padding, padding, padding, padding);
				tv.setTextColor(getItem(position).equals(RankingPopupWindow.this.selected)
						? Color.parseColor("#FF0000") : Color.parseColor("#333333"));
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RankingPopupWindow.this.selected = items.get(position);
				// Redraws so the red highlight moves. The item callback runs before dismiss, so
				// onItemClickListener always fires before onPopupWindowDismissListener.
				adapter.notifyDataSetChanged();
				if (listener != null) {
					listener.onItemClickListener(position);
				}
				dismiss();
			}
		});

		setContentView(listView);
		setWidth(width == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets an outside tap or back close the window. That also
		// triggers onPopupWindowDismissListener.
		setFocusable(true);
		setOutsideTouchable(true);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onPopupWindowDismissListener();
				}
			}
		});
	}

	/** 选择与关闭的回调 */
	public interface Listener {
		void onPopupWindowDismissListener();

		void onItemClickListener(int position);
	}
}
