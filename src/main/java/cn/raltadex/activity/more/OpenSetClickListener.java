/*
 * Click handler that starts SetActivity from the activity it was given, so one instance can serve
 * any view in that activity.
 */
package cn.raltadex.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 设置入口点击事件监听器
 * 
 */
final class OpenSetClickListener implements View.OnClickListener {
 private Activity activity;

 OpenSetClickListener(Activity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  activity.startActivity(new Intent(activity, SetActivity.class));
 }
}
