/*
 * Dialog button listener holding the home activity; its click handler runs no code, so pressing
 * the button triggers no action of its own.
 */
package cn.raltadex.activity;

import android.content.DialogInterface;

/**
 * 取消监听器
 * 
 */
final class CancelDialogListener implements
  android.content.DialogInterface.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 CancelDialogListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(DialogInterface dialog, int which) {
 }
}
