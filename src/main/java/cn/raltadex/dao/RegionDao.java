/*
 * Reads cities from the chain_city table of the w.db file that GuideHelper copies into place. The
 * database is opened read-only for each query and closed after it. Rows come back ordered by
 * cityId and are built by CityDao.read.
 */
package cn.raltadex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.raltadex.db.CityDao;
import cn.raltadex.model.City;

/**
 * 城市数据库 databases/w.db 的 chain_city 表
 */
public final class RegionDao {
	private Context context;

	public RegionDao(Context context) {
		this.context = context;
	}

	// 拼音以该字母开头的城市
	public List<City> findCitiesByLetter(String letter) {
		// For example, letter "b" matches cityNamePy values starting with b. Because this is a SQL
		// LIKE, a % or _ inside letter also acts as a wildcard.
		return find("cityNamePy like ?", letter + "%");
	}

	public City findCityByName(String name) {
		List<City> cities = find("cityName = ?", name);
		// Only the first match in cityId order is returned, or null when there is none.
		return cities.isEmpty() ? null : cities.get(0);
	}

	private List<City> find(String selection, String arg) {
		List<City> cities = new ArrayList<City>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("w.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.query("chain_city", null, selection, new String[] { arg }, null, null, "cityId");
		while (c.moveToNext()) {
			cities.add(CityDao.read(c));
		}
		c.close();
		db.close();
		return cities;
	}
}
