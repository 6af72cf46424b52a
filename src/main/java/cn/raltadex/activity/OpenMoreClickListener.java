/*
 * Opens MoreIndexActivity through an explicit class intent with no extras. The home activity stays
 * open underneath, so back returns to it.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;

import cn.raltadex.activity.more.MoreIndexActivity;

/**
 * 更多页面入口点击事件监听器
 * 
 */
final class OpenMoreClickListener implements View.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 OpenMoreClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  Intent intent = new Intent();
  intent.setClass(activity, MoreIndexActivity.class);
  activity.startActivity(intent);
 }
}
