/*
 * Required-update button handler: a non-empty downloadUrl starts DownloadApkTask on
 * HomeListActivity.currentActivity with that URL. A null or empty URL makes the click do nothing.
 */
package cn.raltadex.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.raltadex.net.DownloadApkTask;

/**
 * 升级按钮点击监听器，开始下载更新
 * 
 */
final class UpdateDownloadClickListener implements
  android.content.DialogInterface.OnClickListener {
 private UpdateHandler owner;
 private final String downloadUrl;

 UpdateDownloadClickListener(UpdateHandler owner, String downloadUrl) {
  this.owner = owner;
  this.downloadUrl = downloadUrl;
 }

 public final void onClick(DialogInterface dialog, int which) {
  if (!TextUtils.isEmpty(downloadUrl)) {
   new DownloadApkTask(HomeListActivity.currentActivity)
     .execute(downloadUrl);
  }
 }
}
