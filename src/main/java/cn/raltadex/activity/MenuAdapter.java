/*
 * Feeds a list widget one item_tip row per ObjectInfo, filling its image, title and summary.
 * Images come from a file-backed BitmapCache keyed by item id, so a row shows only an image saved
 * there earlier.
 */
package cn.raltadex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.raltadex.R;
import cn.raltadex.dao.BitmapCache;
import cn.raltadex.model.ObjectInfo;

/**
 * 首页精选菜单适配器：图片、标题和摘要
 */
final class MenuAdapter extends BaseAdapter {
	private Context context;
	private HomeListActivity activity;
	private ArrayList<ObjectInfo> items;
	private BitmapCache bitmapCache;

	MenuAdapter(Context context, HomeListActivity activity, ArrayList<ObjectInfo> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		// Creating the cache also creates its images directory, once per adapter.
		bitmapCache = new BitmapCache(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The row id is the list position, not ObjectInfo.getId().
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows are reused as they are, so all three views must be refilled for every
		// position or old values would show.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_tip, parent, false);
		}
		// When no cached file exists for the id, decoding gives null and the image view is left
		// empty.
		ObjectInfo item = items.get(position);
		((ImageView) view.findViewById(R.id.tip_image)).setImageBitmap(bitmapCache.get(item.getId()));
		((TextView) view.findViewById(R.id.tip_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.tip_summary)).setText(item.getSummary());
		return view;
	}
}
