/*
 * Grid adapter for picked pictures and videos that ends with an add tile until the limit is
 * reached and lets items be dragged into a new order. Callers pass the list, the limit and a type
 * string. Taps on a tile's image or delete icon go to the listener together with that type. A drag
 * reports its move through onDataModelMove, which reorders the list itself.
 */
package com.vellatix.hyitong.distribution.adapter.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.ImageUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择图片用的
 */
public class PictureDragAdapter extends DragAdapter {

	private OnItemClickListener mOnItemClickListener;
	private LayoutInflater inflater;
	/**
	 * Upper bound on tiles, taken from the size argument.
	 */
	private int count;
	private List<PicUrlModel> date;
	private Context mContext;
	private String mType;

	public PictureDragAdapter(String type, Context context, List<PicUrlModel> list, int size) {
		inflater = LayoutInflater.from(context);
		this.date = list;
		this.count = size;
		this.mContext = context;
		this.mType = type;
	}

	public void update(List<PicUrlModel> update) {
		date = update;
		notifyDataSetChanged();
	}

	/**
	 * Adds one add tile while below the limit. With a limit of 9, 4 pictures give 5 tiles, and 9
	 * pictures give 9 tiles with no add tile.
	 */
	public int getCount() {
		if (date.size() >= count) {
			return count;
		} else {
			return (date.size() + 1);
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pic_drag_item, parent, false);
			holder = new ViewHolder();
			// The type "nosites" binds the alternative image and play views of the same layout.
			if ("nosites".equals(mType)) {
				holder.image = (ImageView) convertView.findViewById(R.id.item_image2);
				holder.image_play = (ImageView) convertView.findViewById(R.id.img_play2);
			} else {
				holder.image = (ImageView) convertView.findViewById(R.id.item_image);
				holder.image_play = (ImageView) convertView.findViewById(R.id.img_play);
			}
			holder.delet_img = (ImageView) convertView.findViewById(R.id.item_delet);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to visible on every bind because a recycled tile may have been hidden.
		holder.image.setVisibility(View.VISIBLE);
		// The position just past the list is the add tile, drawn from the add_img drawable with no
		// delete or play icon.
		if (position == date.size()) {
			if (position == count) {
				holder.image.setVisibility(View.GONE);
			}
			holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_img));
			holder.delet_img.setVisibility(View.GONE);
			holder.image_play.setVisibility(View.GONE);
		} else {
			String picUrl = date.get(position).getLocalUrl();
			String videoUrl = date.get(position).getVideoLocalUrl();
			holder.delet_img.setVisibility(View.VISIBLE);
			// A path containing the configured image base URL is loaded remotely at 400 by 400
			// with a placeholder; any other path goes to setPic as a local picture.
			if (picUrl.indexOf(Consts.getIMG_URL(mContext)) != -1) {
				ImageUtil.showPhotoToImageView(mContext, 400, 400, holder.image, R.drawable.moren, picUrl);
			} else {
				ImageUtil.setPic(holder.image, picUrl);
			}
			// The play icon marks tiles whose model carries a non-blank video path.
			if (videoUrl != null && StringUtils.isNotBlank(videoUrl)) {
				holder.image_play.setVisibility(View.VISIBLE);
			} else {
				holder.image_play.setVisibility(View.GONE);
			}
		}

		// Click handlers are attached only if a listener is set when the tile is bound. A click on
		// the add tile's image is also reported through addImg, with the position equal to the
		// list size.
		if (null != mOnItemClickListener) {
			holder.delet_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.deleteImg(position, mType);
				}
			});
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.addImg(position, mType);
				}
			});
		}
		return convertView;
	}

	private static class ViewHolder {
		public ImageView image;
		public ImageView image_play;
		public ImageView delet_img;
	}

	public interface OnItemClickListener {
		void deleteImg(int position, String type);

		void addImg(int position, String type);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onDataModelMove(int modelNumberFrom, int modelNumberTo) {
		// Removes the item and then reinserts it, so moving 0 to 2 in [A, B, C] gives [B, C, A].
		PicUrlModel s = date.remove(modelNumberFrom);
		date.add(modelNumberTo, s);
	}
}
