/*
 * Only builds a DbHelper for the app database and exposes no methods.
 */
package cn.raltadex.db;

import android.content.Context;

/**
 * 首页持有的数据库入口；打开即建好应用数据库
 */
public final class CacheStore {
	private DbHelper helper;

	public CacheStore(Context context) {
		helper = new DbHelper(context);
	}
}
