/*
 * Forwards each newly selected adapter position to HomeListActivity.updateDots along with the
 * activity, so the indicator follows the selection. Clearing the selection changes nothing.
 */
package cn.raltadex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 轮播广告选中事件：切换指示点
 * 
 */
final class CitySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
 private HomeListActivity activity;

 CitySpinnerSelectListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onItemSelected(AdapterView<?> parent, View view,
   int position, long id) {
  HomeListActivity.updateDots(activity, position);
 }

 public final void onNothingSelected(AdapterView<?> parent) {
 }
}
