/*
 * Holds one city row's seven text columns, filled by CityDao.read and written by CityDao.add. The
 * cityName field is read through getName.
 */
package cn.raltadex.model;

/**
 * 城市：chain_city 表的一行
 */
public class City {
	/**
	 * The id is text here and in both tables, so numeric-looking ids compare as strings.
	 */
	private String cityId;
	private String cityName;
	private String cityNamePy;
	private String cityNamePyShort;
	private String cityNameProvince;
	private String cityNameProvinceName;
	private String cityNameWeatherId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityNamePy() {
		return cityNamePy;
	}

	public void setCityNamePy(String cityNamePy) {
		this.cityNamePy = cityNamePy;
	}

	public String getCityNamePyShort() {
		return cityNamePyShort;
	}

	public void setCityNamePyShort(String cityNamePyShort) {
		this.cityNamePyShort = cityNamePyShort;
	}

	public String getCityNameProvince() {
		return cityNameProvince;
	}

	public void setCityNameProvince(String cityNameProvince) {
		this.cityNameProvince = cityNameProvince;
	}

	public String getCityNameProvinceName() {
		return cityNameProvinceName;
	}

	public void setCityNameProvinceName(String cityNameProvinceName) {
		this.cityNameProvinceName = cityNameProvinceName;
	}

	// 天气接口的城市代码
	public String getCityCode() {
		return cityNameWeatherId;
	}

	public String getCityNameWeatherId() {
		return cityNameWeatherId;
	}

	public void setCityNameWeatherId(String cityNameWeatherId) {
		this.cityNameWeatherId = cityNameWeatherId;
	}
}
