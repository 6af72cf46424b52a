/*
 * Stores Category rows in the ayts_category table of the app database, and can count them or
 * delete them all. Inserts do not check for duplicate ids.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import cn.raltadex.model.Category;

/**
 * ayts 分类
 */
public final class DbCounter {
	private DbHelper helper;

	public DbCounter(Context context) {
		helper = new DbHelper(context);
	}

	public void add(Category category) {
		ContentValues values = new ContentValues();
		values.put("id", category.getId());
		values.put("name", category.getName());
		helper.getWritableDatabase().insert("ayts_category", null, values);
	}

	public long count() {
		// Counts every row of the table, so an empty table gives 0.
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "ayts_category");
	}

	public void clear() {
		helper.getWritableDatabase().delete("ayts_category", null, null);
	}
}
