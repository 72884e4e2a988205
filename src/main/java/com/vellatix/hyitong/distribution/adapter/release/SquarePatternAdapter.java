/*
 * Shows PicUrlModel pictures as draggable cells, each with a thumbnail and a delete icon. getView
 * reuses cells through a tagged ViewHolder and loads each picture from a remote URL or a local
 * file. Tapping a cell opens BrowsePicAndVideoActivity on the whole list. The delete icon asks for
 * confirmation before removing a picture. onDataModelMove keeps the list order in step with drag
 * moves, and update swaps in a new list.
 */
package com.vellatix.hyitong.distribution.adapter.release;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.adapter.common.DragAdapter;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.io.File;
import java.util.List;

public class SquarePatternAdapter extends DragAdapter{
	private Context mContext;
	private List<PicUrlModel> date;
	public SquarePatternAdapter(Context context, List<PicUrlModel> list) {
		this.date = list;
		mContext = context;
	}
	
	/**
	 * Replaces the list reference without copying it, so deletes and drag moves made here also
	 * change the list the caller passed.
	 */
	public void update(List<PicUrlModel> updatelist){
		date = updatelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public PicUrlModel getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PicUrlModel item = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pic_drag_item,parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.delet_img =(ImageView)convertView.findViewById(R.id.item_delet);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both views are forced visible on every bind, so a recycled cell never keeps a hidden
		// state.
		holder.delet_img.setVisibility(View.VISIBLE);
		String path = item.getNetUrl();
		holder.image.setVisibility(View.VISIBLE);
		// A path containing the configured image base URL is loaded as a remote string; any other
		// path is wrapped in a File and loaded from local storage, both at 300 by 300 with a
		// default drawable.
		if(path.indexOf(Consts.getIMG_URL(mContext))!=-1){
			ImageUtil.showPhotoToImageView(mContext,300,300,holder.image,R.drawable.moren,path);
		}else {
			ImageUtil.showPhotoToImageView(mContext,300,300,holder.image,R.drawable.moren,new File(path));
		}
		
		holder.delet_img.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				dialog(item);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole current list goes with the tapped position, so the viewer can start on
				// the picture that was tapped.
				browsePicAndVideo(date,position);
			}
		});
		return convertView;
	}

	private void browsePicAndVideo(List<PicUrlModel> list,int position) {
		Intent intent = new Intent();
		// The list is serialized to JSON so that it travels as one string extra, next to the
		// tapped position under "index".
		intent.putExtra("PicUrlInfo", JSON.toJSONString(list));
		intent.putExtra("index", position);
		intent.setClass(mContext,BrowsePicAndVideoActivity.class);
		mContext.startActivity(intent);
	};
	public class ViewHolder {
		public ImageView image;
		public ImageView delet_img;
	}

	@Override
	public void onDataModelMove(int from, int to) {
		// Remove and then insert: for [A, B, C] with from 0 and to 2, removal leaves [B, C] and
		// inserting at 2 gives [B, C, A].
		PicUrlModel s = date.remove(from);
		date.add(to, s);
	}

	private void dialog(final PicUrlModel item) {
		final Dialog dialog = DailogUtil.CommonDialog_SystemMsg(mContext, "您确定删除吗！");
		Button Cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
		TextView cancelText = (TextView) dialog.findViewById(R.id.dialog_content);
		cancelText.setText("温馨提示");
		Cancel.setText("取消");
		final Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);
		save.setText("确定");
		// A touch outside the dialog closes it the same way Cancel does, leaving the list
		// untouched.
		dialog.setCanceledOnTouchOutside(true);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				// Removes the model captured when the cell was bound, matched by equals rather
				// than by position, then redraws the grid.
				date.remove(item);
				notifyDataSetChanged();
			}
		});
	}
}
