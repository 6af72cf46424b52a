/*
 * Opens Tips_lists through an explicit class intent with no extras. The home activity is not
 * finished, so back returns to it.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;

import cn.raltadex.activity.tips.Tips_lists;

/**
 * tips列表入口点击事件监听器
 * 
 */
final class OpenTipsClickListener implements View.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 OpenTipsClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  // 打开tips列表页面
  Intent intent = new Intent();
  intent.setClass(activity, Tips_lists.class);
  activity.startActivity(intent);
 }
}
