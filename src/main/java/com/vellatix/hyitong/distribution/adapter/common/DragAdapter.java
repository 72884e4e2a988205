/*
 * Base for adapters whose items can be dragged to new positions; subclasses must move their own
 * data when told of a move.
 */
package com.vellatix.hyitong.distribution.adapter.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DragAdapter extends BaseAdapter {

	/**是否启动复制view的功能*/
	public boolean isUseCopyView() {
		return false;
	}
	
	/**当isUseCopyView()==true时，请返回一个copyer*/
	public View copyView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	public abstract void onDataModelMove(int fromIndex, int toIndex);
}
