/*
 * Fetches weather for a city code from two JSON pages and turns the results into app values. Each
 * public method calls its private page reader, which downloads the whole body as one string, and
 * then picks fields out of the "weatherinfo" object. Failures are printed, not thrown, so callers
 * get an empty Weather or an empty description instead of an exception.
 */
package cn.raltadex.data;

import cn.raltadex.model.Weather;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public final class WeatherApi {

	/**
	 * Always returns a new Weather. All nine getString calls run before any setter, so a missing
	 * key or an unparsable body leaves the Weather with no fields set rather than half-filled.
	 */
	public static Weather fetchWeather(String cityCode) {
		String response = fetchRealtimePage(cityCode);

		Weather weather = new Weather();

		try {
			// An empty response, which is what the reader returns when the connection cannot be
			// opened, makes this constructor throw, and the catch below absorbs it.
			JSONObject json = new JSONObject(response);
			JSONObject weatherinfo = json.getJSONObject("weatherinfo");

			String city = weatherinfo.getString("city");
			String cityid = weatherinfo.getString("cityid");
			String temp = weatherinfo.getString("temp");
			String wd = weatherinfo.getString("WD");
			String sd = weatherinfo.getString("SD");
			String wse = weatherinfo.getString("WSE");
			String time = weatherinfo.getString("time");
			String isRadar = weatherinfo.getString("isRadar");
			String radar = weatherinfo.getString("Radar");

			weather.setCity(city);
			weather.setCityId(cityid);
			weather.setIsRadar(isRadar);
			weather.setSd(sd);
			weather.setTemp(temp);
			weather.setTime(time);
			weather.setWd(wd);
			weather.setWse(wse);
			weather.setRadar(radar);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return weather;
	}
	
	/**
	 * Returns the "weather" text from the city info page, or the empty string if the download or
	 * the parsing fails.
	 */
	public static String fetchWeatherDescription(String cityCode) {
		String response = fetchCityInfoPage(cityCode);
		String weatherDescription = "";

		try {
			JSONObject json = new JSONObject(response);
			JSONObject weatherinfo = json.getJSONObject("weatherinfo");

			weatherDescription = weatherinfo.getString("weather");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return weatherDescription;
	}

	private static String fetchRealtimePage(String cityCode) {
		String text = "";

		try {
			URL url = new URL(" http://www.weather.com.cn/data/sk/" + cityCode
					+ ".html");
			URLConnection uc = url.openConnection();
			InputStream isr = uc.getInputStream();
			InputStreamReader reader = new InputStreamReader(isr, "utf-8");
			BufferedReader brd = new BufferedReader(reader);
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators, so the body is joined into a single line; JSON
			// parsing is not affected by this.
			while ((text = brd.readLine()) != null) {
				sb.append(text);
			}
			brd.close();
			text = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// After an exception, text keeps whatever it held at that moment, which is the empty
		// string if the connection or stream could not be opened.
		return text;
	}
	
	private static String fetchCityInfoPage(String cityCode) {
		String text = "";

		try {
			URL url = new URL(" http://www.weather.com.cn/data/cityinfo/" + cityCode
					+ ".html");
			URLConnection uc = url.openConnection();
			InputStream isr = uc.getInputStream();
			InputStreamReader reader = new InputStreamReader(isr, "utf-8");
			BufferedReader brd = new BufferedReader(reader);
			StringBuffer sb = new StringBuffer();
			while ((text = brd.readLine()) != null) {
				sb.append(text);
			}
			brd.close();
			text = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}
}
