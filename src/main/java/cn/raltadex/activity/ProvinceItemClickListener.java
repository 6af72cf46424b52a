/*
 * Province list click: loads that row's cities through RegionDao, stores their names in
 * activity.cityNames and shows them in the city grid.
 */
package cn.raltadex.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import cn.raltadex.dao.RegionDao;
import cn.raltadex.model.City;

/**
 * 省列表事件监听
 * 
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 ProvinceItemClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onItemClick(AdapterView<?> parent, View view,
   int position, long id) {
  // 获得当前选择省下面所有的城市列表
  RegionDao dao = new RegionDao(activity);
  // letters is indexed by the clicked row, so it must stay in the same order as the province list.
  List<City> cities = dao.findCitiesByLetter(activity.letters[position]);
  // 对城市列表进行初始化
  activity.cityNames = new String[cities.size()];
  // cityNames is replaced by an array sized to the result, so 3 cities give 3 names.
  // WeatherItemClickListener later reads this array by grid position.
  for (int index = 0; index < cities.size(); index++) {
   activity.cityNames[index] = cities.get(index).getName();
  }
  // 用当前选择省下面的城市列表填充grid视图
  activity.cityGrid.setAdapter(activity.createCityAdapter(activity.cityNames));
  activity.cityGrid.requestFocus();
 }
}
