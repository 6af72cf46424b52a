/*
 * Saves home menu items into the menu table and reads them back as ObjectInfo in insertion order.
 * clear empties the table before a fresh set is added.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import cn.raltadex.model.ObjectInfo;

/**
 * 首页精选菜单
 */
public final class MenuDao {
	private DbHelper helper;

	public MenuDao(Context context) {
		helper = new DbHelper(context);
	}

	public void clear() {
		helper.getWritableDatabase().delete("menu", null, null);
	}

	public void add(ObjectInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("type", info.getType());
		values.put("title", info.getTitle());
		// The summary goes into the content column and the image URL into thumb_image. getItems
		// maps them back through setContent and setThumbImage.
		values.put("content", info.getSummary());
		values.put("thumb_image", info.getImageUrl());
		helper.getWritableDatabase().insert("menu", null, values);
	}

	public ArrayList<ObjectInfo> getItems() {
		ArrayList<ObjectInfo> items = new ArrayList<ObjectInfo>();
		Cursor c = helper.getReadableDatabase().query("menu",
				new String[] { "id", "type", "title", "content", "thumb_image" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			ObjectInfo info = new ObjectInfo();
			// These indices follow the projection array above, so the two must change together.
			info.setId(c.getInt(0));
			info.setType(c.getInt(1));
			info.setTitle(c.getString(2));
			info.setContent(c.getString(3));
			info.setThumbImage(c.getString(4));
			items.add(info);
		}
		c.close();
		return items;
	}
}
