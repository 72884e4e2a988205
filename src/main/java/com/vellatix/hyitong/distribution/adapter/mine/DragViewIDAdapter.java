/*
 * Drives a draggable grid of picture cells capped at a maximum count, with an extra add cell after
 * the pictures while the cap is not reached. Each cell shows either a remote image loaded through
 * Glide or a local one through ImageUtil. Taps go to the registered listener for delete and add,
 * or open BrowsePicAndVideoActivity for viewing. Dragging reorders the shared picture list in
 * place through onDataModelMove, so the caller's list sees the new order. Only positions are
 * exposed: getItem and getItemId return constants.
 */
package com.vellatix.hyitong.distribution.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.adapter.common.DragAdapter;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

public class DragViewIDAdapter extends DragAdapter {
	private LayoutInflater inflater;
	private List<PicUrlModel> date;
	private Context mContext;
	/**
	 * Maximum number of picture cells; once the list reaches it, the add cell disappears.
	 */
	private int count;// 图片个数
	private OnItemClickListener mOnItemClickListener;

	public DragViewIDAdapter(Context context, List<PicUrlModel> imgData, int maxPicNumber) {
		inflater = LayoutInflater.from(context);
		date = imgData;
		this.count = maxPicNumber;
		this.mContext=context;
	}

	public void update(List<PicUrlModel> update) {
		date = update;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example with a cap of 9: three pictures give 4 cells, the last being the add cell. Nine
		// or more pictures give exactly 9 cells, with no add cell, and pictures past the ninth are
		// not shown.
		if (date.size() >= count) {
			return count;
		} else {
			return (date.size() + 1);
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.pic_drag_view_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.drag_img);
			holder.delet_img = (ImageView) view.findViewById(R.id.delet_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Reset to the add drawable and made visible on every bind, because a recycled cell may
		// still hold a picture or a hidden state from another position.
		holder.image.setImageResource(R.drawable.long_add_img);
		holder.image.setVisibility(View.VISIBLE);
		// The position just past the last picture is the add cell, which never shows a delete
		// icon.
		if (position == date.size()) {
			if (position == count) {
				holder.image.setVisibility(View.GONE);
			}
			holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.long_add_img));
            holder.delet_img.setVisibility(View.GONE);
		} else {
			String url = date.get(position).getLocalUrl();
			String type = date.get(position).getType();
			// Only pictures whose type is "show" get a delete icon.
			if ("show".equals(type)){
				holder.delet_img.setVisibility(View.VISIBLE);
			} else {
				holder.delet_img.setVisibility(View.GONE);
			}
			// A URL containing the configured image base URL is treated as remote and loaded at
			// 400x400, center-cropped, with a placeholder. Anything else goes to ImageUtil.setPic
			// as a local path.
			if(url.indexOf(Consts.getIMG_URL(mContext)) != -1){
				Glide.with(mContext)//如果是网络图片
						.load(url)
						.override(400, 400)
						.placeholder(R.drawable.moren)
						.centerCrop()
						.into(holder.image);
			}else{//其他本地图片
				ImageUtil.setPic(holder.image,url);
			}
		}
		// Click handlers are attached only if a listener is already registered when the cell is
		// bound. setOnItemClickListener therefore has to come before the grid is shown, or the
		// cells need rebinding.
		if (mOnItemClickListener != null) {
			holder.delet_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mOnItemClickListener.deleteImg(position);
				}
			});
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Compared at click time against the current list size: the add cell asks the
					// listener to add, and any other cell opens the viewer at its index.
					if (position == date.size()){
						mOnItemClickListener.addImg(position);
					} else {
						browsePicAndVideo(date, position);
					}
				}
			});
		}
		return view;
	}

	/**
	 * 点击图片浏览图片视频
	 */
	private void browsePicAndVideo(List<PicUrlModel> picUrlModelList, int position) {
		// The whole list is passed as a JSON string under "PicUrlInfo" together with the tapped
		// index, so the viewer can page through every picture.
		Intent intent = new Intent();
		intent.putExtra("PicUrlInfo", JSON.toJSONString(picUrlModelList));
		intent.putExtra("index", position);
		intent.setClass(mContext, BrowsePicAndVideoActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	public void onDataModelMove(int fromPosition, int toPosition) {
		// Remove then insert: moving 0 to 2 in [A, B, C] first gives [B, C] and then [B, C, A]. No
		// change notification is sent here.
		PicUrlModel dragItem = date.remove(fromPosition);
		date.add(toPosition, dragItem);
	}

	private static class ViewHolder {
		public ImageView image;
		public ImageView delet_img;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void deleteImg(int position);
		void addImg(int position);
	}
}
