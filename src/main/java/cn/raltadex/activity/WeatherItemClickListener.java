/*
 * City grid click: closes the popup, finds the city named at that grid position in cityNames, and
 * fetches its weather and description by city code. It then sets the icon and the city, UV, wind,
 * temperature and humidity labels. If either fetch returns null the weather layout is hidden; an
 * unknown city leaves the screen as it was.
 */
package cn.raltadex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.raltadex.R;
import cn.raltadex.dao.RegionDao;
import cn.raltadex.data.WeatherApi;
import cn.raltadex.model.City;
import cn.raltadex.model.Weather;

/**
 * 天气城市列表监听事件
 * 
 */
final class WeatherItemClickListener implements AdapterView.OnItemClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 WeatherItemClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onItemClick(AdapterView<?> parent, View view,
   int position, long id) {
  // 获得对应的城市对象
  activity.cityPopup.dismiss();
  RegionDao dao = new RegionDao(activity);
  City city = dao.findCityByName(activity.cityNames[position]);
  if (city != null) {
   // 获得当前城市的天气对象
   Weather weather = WeatherApi.fetchWeather(city
     .getCityCode() + "");
   String weatherDescription = WeatherApi.fetchWeatherDescription(city
     .getCityCode() + "");
   if ((weather != null) && (weatherDescription != null)) {
    // 描述图标
    if (weatherDescription != null
      && !weatherDescription.equals("")) {
     // Order matters: the prefixes 晴 and 阴 are checked before the contains tests for 雪, 云 and 雨.
     // So "阴转小雨" gets wyin and "小雨转雪" gets wxue, and unmatched text falls back to wyun.
     if (weatherDescription.startsWith("晴")) {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wqing);
     } else if (weatherDescription.startsWith("阴")) {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wyin);
     } else if (weatherDescription.indexOf("雪") != -1) {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wxue);
     } else if (weatherDescription.indexOf("云") != -1) {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wyun);
     } else if (weatherDescription.indexOf("雨") != -1) {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wxiaoyu);
     } else {
      activity.t_weather_imageview
        .setImageResource(R.drawable.wyun);
     }
    }
    // 城市名称
    activity.t_city_tv.setText(weather.getCityName());
    // 紫外线指数
    if ("2".equals(weather.getUvIndex())) {
     activity.t_uv.setText("紫外线  强");
    } else {
     activity.t_uv.setText("紫外线  一般");
    }
    // For example, a wind level of 3 shows "风力     3级".
    activity.t_wind.setText("风力     " + weather.getWindLevel() + "级");
    // 温度
    activity.t_temperature.setText("温度     "
      + weather.getTemperature() + "℃");
    // 湿度
    activity.t_humidity.setText("湿度     " + weather.getHumidity());
   } else {
    // The weather layout is looked up from the view tree and kept on the activity before being
    // hidden.
    activity.layout_weather_linearlayout = (LinearLayout) activity
      .findViewById(R.id.weather);
    activity.layout_weather_linearlayout.setVisibility(View.GONE);
   }
  }
 }
}
