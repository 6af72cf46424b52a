/*
 * Holds current weather values as strings, set one per interface key. Only city name, temperature,
 * humidity, wind level and the UV field have getters, so cityId, wd, time, isRadar and radar can
 * be set but not read here.
 */
package cn.raltadex.model;

/**
 * 实时天气：字段与天气接口 weatherinfo 的键一一对应。接口不提供紫外线指数，getUvIndex() 为 null。
 */
public class Weather {
	private String city;
	private String cityId;
	private String temp;
	private String wd;
	private String sd;
	private String wse;
	private String time;
	private String isRadar;
	private String radar;
	private String uvIndex;

	public String getCityName() {
		return city;
	}

	public String getTemperature() {
		return temp;
	}

	/**
	 * Humidity comes from the sd key and wind level from the wse key.
	 */
	public String getHumidity() {
		return sd;
	}

	public String getWindLevel() {
		return wse;
	}

	public String getUvIndex() {
		return uvIndex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public void setWse(String wse) {
		this.wse = wse;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setIsRadar(String isRadar) {
		this.isRadar = isRadar;
	}

	public void setRadar(String radar) {
		this.radar = radar;
	}
}
