/*
 * Writes City objects into the app database's city table and finds them by name. The static read
 * turns the current cursor row into a City. RegionDao also uses it for chain_city rows, since both
 * tables use these column names.
 */
package cn.raltadex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.raltadex.model.City;

/**
 * 导入的城市
 */
public final class CityDao {
	private DbHelper helper;

	public CityDao(Context context) {
		helper = new DbHelper(context);
	}

	public void add(City city) {
		ContentValues values = new ContentValues();
		values.put("cityId", city.getCityId());
		values.put("cityName", city.getName());
		values.put("cityNamePy", city.getCityNamePy());
		values.put("cityNamePyShort", city.getCityNamePyShort());
		values.put("cityNameProvince", city.getCityNameProvince());
		values.put("cityNameProvinceName", city.getCityNameProvinceName());
		values.put("cityNameWeatherId", city.getCityNameWeatherId());
		helper.getWritableDatabase().insert("city", null, values);
	}

	public City findByName(String name) {
		Cursor c = helper.getReadableDatabase().query("city", null, "cityName = ?",
				new String[] { name }, null, null, null);
		// moveToFirst is false on an empty result, giving null. With duplicate names, only the
		// first row is returned.
		City city = c.moveToFirst() ? read(c) : null;
		c.close();
		return city;
	}

	// 读取 chain_city 结构的当前行
	public static City read(Cursor c) {
		City city = new City();
		// Columns are looked up by name rather than position, so the cursor may order its columns
		// freely or include extra ones. Each of the seven names must be present, though.
		city.setCityId(c.getString(c.getColumnIndex("cityId")));
		city.setCityName(c.getString(c.getColumnIndex("cityName")));
		city.setCityNamePy(c.getString(c.getColumnIndex("cityNamePy")));
		city.setCityNamePyShort(c.getString(c.getColumnIndex("cityNamePyShort")));
		city.setCityNameProvince(c.getString(c.getColumnIndex("cityNameProvince")));
		city.setCityNameProvinceName(c.getString(c.getColumnIndex("cityNameProvinceName")));
		city.setCityNameWeatherId(c.getString(c.getColumnIndex("cityNameWeatherId")));
		return city;
	}
}
