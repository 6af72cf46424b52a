/*
 * Click handler that only asks the home activity to show its city selection popup.
 */
package cn.raltadex.activity;

import android.view.View;

/**
 * 弹出城市选择框的按钮监听
 * 
 */
final class RefreshClickListener implements View.OnClickListener {
 private HomeListActivity activity;

 RefreshClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  activity.showCityPopup();
 }
}
