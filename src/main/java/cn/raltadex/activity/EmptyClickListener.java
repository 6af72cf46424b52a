/*
 * View click listener holding the home activity; a click runs no code.
 */
package cn.raltadex.activity;

import android.view.View;

/**
 * 菜单项点击监听器
 * 
 */
final class EmptyClickListener implements android.view.View.OnClickListener {
 private HomeListActivity activity;

 EmptyClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
 }
}
