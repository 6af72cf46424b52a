/*
 * Supplies one plain ImageView per Bitmap in the given list. The list is held by reference, so
 * changes to it show after the adapter is notified.
 */
package cn.raltadex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 首页轮播广告适配器，每张图片一个 ImageView
 */
public class AdAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Bitmap> images;

	public AdAdapter(Context context, ArrayList<Bitmap> images) {
		this.context = context;
		this.images = images;
	}

	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return images.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new ImageView. A null bitmap gives an
		// empty view.
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(images.get(position));
		return imageView;
	}
}
