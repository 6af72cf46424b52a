/*
 * Opens raltadex.db at schema version 1 and creates all of the app's tables the first time it is
 * opened. Each DAO in this package builds its own helper against the same file.
 */
package cn.raltadex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用自己的数据库：分类、首页广告、精选菜单、贴士详情和城市
 */
final class DbHelper extends SQLiteOpenHelper {

	DbHelper(Context context) {
		super(context, "raltadex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table ayts_category (id integer, name text)");
		db.execSQL("create table aylq_category (id integer, name text)");
		// Only ad and menu have autoincrement _id keys. AdDao and MenuDao order by _id to read
		// rows back in insertion order.
		db.execSQL("create table ad (_id integer primary key autoincrement, url text, image blob)");
		db.execSQL("create table menu (_id integer primary key autoincrement, id integer, type integer, title text, content text, thumb_image text)");
		db.execSQL("create table detail (id integer, title text, content text)");
		db.execSQL("create table city (cityId text, cityName text, cityNamePy text, cityNamePyShort text, cityNameProvince text, cityNameProvinceName text, cityNameWeatherId text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
