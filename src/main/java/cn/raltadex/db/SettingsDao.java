/*
 * Keeps tip details, an id with a title and content, in the detail table. clear and add replace
 * the whole set, and find returns a single entry by id.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.raltadex.model.ListEntry;

/**
 * 精选菜单的详情
 */
public final class SettingsDao {
	private DbHelper helper;

	public SettingsDao(Context context) {
		helper = new DbHelper(context);
	}

	public void clear() {
		helper.getWritableDatabase().delete("detail", null, null);
	}

	public void add(ListEntry entry) {
		ContentValues values = new ContentValues();
		values.put("id", entry.getId());
		values.put("title", entry.getTitle());
		values.put("content", entry.getContent());
		helper.getWritableDatabase().insert("detail", null, values);
	}

	// 取得某条贴士的详情，没有时返回 null
	public ListEntry find(int id) {
		ListEntry entry = null;
		Cursor c = helper.getReadableDatabase().query("detail", new String[] { "title", "content" },
				"id = ?", new String[] { String.valueOf(id) }, null, null, null);
		// With duplicate ids, only the first row the query returns is used.
		if (c.moveToFirst()) {
			entry = new ListEntry();
			// The id comes from the argument because only title and content are selected.
			entry.setId(id);
			entry.setTitle(c.getString(0));
			entry.setContent(c.getString(1));
		}
		c.close();
		return entry;
	}
}
