/*
 * Copies a bundled SQLite file from raw resources into the app's databases directory when it is
 * absent. It reads every row of chain_city into City objects stored through CityDao and looks up
 * one city by name. It then fetches weather JSON and builds a summary string from the fields of
 * its weatherinfo object.
 */
package cn.raltadex.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import cn.raltadex.R;
import cn.raltadex.model.City;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class TextActivity extends Activity {

	private SQLiteDatabase sql;
	private cn.raltadex.db.CityDao cityDao;

	/**
	 * 根据城市ID获取天气
	 * @param cityId
	 * @return
	 */
	private static String fetchWeather(String cityId)  {
		// Joins all lines of the reply without separators. On an exception it returns result as it
		// stands: the empty string if the failure came before reading, otherwise the last value
		// readLine gave.
		String weatherurl = " http://www.weather.com.cn/data/sk/"+cityId+".html";
		String result = "";
		try {
			URL url = new URL(weatherurl);
			URLConnection connection = url.openConnection();
			InputStream conn = connection.getInputStream();
			InputStreamReader input = new InputStreamReader(conn, "utf-8");
			BufferedReader br = new BufferedReader(input);
			StringBuffer buffer = new StringBuffer();
	
			while ((result = br.readLine()) != null) {
				buffer.append(result);
			}
			br.close();
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	     return result;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text);
		
		cityDao = new cn.raltadex.db.CityDao(this);
		
		
		/** db */
		File database = null;
		String apkRoot = getApplicationContext().getFilesDir().getAbsolutePath();
		// The databases directory is derived as a sibling of the files directory; for example,
		// <app>/files becomes <app>/databases/.
		String databaseRoot = apkRoot.substring(0, apkRoot.lastIndexOf("/")) + "/databases/";
		File f = new File(databaseRoot);
		if (!f.exists()) {
			f.mkdirs();
		}
			
		try {
			String dbFile = databaseRoot + "w.db";
			database = new File(dbFile);
			// The copy happens only when w.db is missing, so an existing file is never
			// overwritten. Data is copied in chunks of up to 8192 bytes.
			if (!database.exists()) {
				InputStream is = getResources().openRawResource(R.raw.a);
				FileOutputStream fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[8192];
				int count = 0;
	
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			sql = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		} catch (Exception e) {
		}
			
		// Every column is looked up by name on each row. Every run of onCreate passes all rows to
		// cityDao.add again.
		Cursor c=sql.rawQuery("select * from chain_city", null);  
		while(c.moveToNext()){  
			City city =  new City();
				city.setCityId(c.getString(c.getColumnIndex("cityId")));
				city.setCityName(c.getString(c.getColumnIndex("cityName")));
				city.setCityNamePy(c.getString(c.getColumnIndex("cityNamePy")));
				city.setCityNamePyShort(c.getString(c.getColumnIndex("cityNamePyShort")));
				city.setCityNameProvince( c.getString(c.getColumnIndex("cityNameProvince")));
				city.setCityNameProvinceName( c.getString(c.getColumnIndex("cityNameProvinceName")));
				city.setCityNameWeatherId( c.getString(c.getColumnIndex("cityNameWeatherId")));
				cityDao.add(city);
				
			}  
		
		c.close();
		sql.close();
		
		City city = 	cityDao.findByName("武汉");
		
		if(city != null){
			city.getCityNameWeatherId();
			
		}
		
		// Uses "101010100" as the city id. If any expected key is missing, the exception is
		// swallowed and log keeps the raw reply text.
		String text = 	fetchWeather("101010100");

		String log = text;
		try {
		JSONObject jsonObj = new JSONObject(text);
		JSONObject weatherInfo = jsonObj.getJSONObject("weatherinfo");
		 log = "city:"+weatherInfo.getString("city") +
		      "cityId:"+weatherInfo.getString("cityid") +
		      "temp:"+weatherInfo.getString("temp") +
		      "wd:"+weatherInfo.getString("WD") +
		      "sd:"+weatherInfo.getString("SD") +
		      "wse:"+weatherInfo.getString("WSE") +
		      "time:"+weatherInfo.getString("time") +
		      "isRadar:"+weatherInfo.getString("isRadar") +
		      "radar:"+weatherInfo.getString("Radar") ;
		
	} catch (Exception e) {
		
	}

	
	}
}
