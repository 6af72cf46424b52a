package cn.raltadex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选择下拉框选择事件
 * 
 */
final class CitySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
 private HomeListActivity activity;

 CitySpinnerSelectListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onItemSelected(AdapterView<?> parent, View view,
   int position, long id) {
  activity.getWeather(position);
 }

 public final void onNothingSelected(AdapterView<?> parent) {
 }
}
