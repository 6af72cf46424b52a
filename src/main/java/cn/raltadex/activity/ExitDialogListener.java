/*
 * Exit confirmation: records a "0"/"home" event, stops the app's own service, marks the
 * application as exiting, finishes the activity and then kills the process.
 */
package cn.raltadex.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 ExitDialogListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(DialogInterface dialog, int which) {
  activity.statsTracker.track("0", "home");
  Intent intent = new Intent();
  intent.setAction("cn.girlimedia.serviece.MY_SERVIECE");
  intent.setPackage(activity.getPackageName());
  activity.stopService(intent);
  MyApplication.setExiting();
  activity.finish();
  // Killing the process must come last, because nothing after it runs.
  android.os.Process.killProcess(android.os.Process.myPid());
 }
}
