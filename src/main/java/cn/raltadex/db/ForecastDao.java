/*
 * Stores ForecastItem id and name pairs in the aylq_category table, which has the same shape as
 * ayts_category; clear empties it.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;

import cn.raltadex.model.ForecastItem;

/**
 * aylq 分类
 */
public final class ForecastDao {
	private DbHelper helper;

	public ForecastDao(Context context) {
		helper = new DbHelper(context);
	}

	public void add(ForecastItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("name", item.getName());
		helper.getWritableDatabase().insert("aylq_category", null, values);
	}

	public void clear() {
		helper.getWritableDatabase().delete("aylq_category", null, null);
	}
}
