/*
 * Receives the version result posted by VersionCheckTask. When the server version is newer than
 * the local one, it shows an update dialog on HomeListActivity.currentActivity. The must_update
 * value decides whether the dialog also offers a cancel button.
 */
package cn.raltadex.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.raltadex.R;
import cn.raltadex.api.ApiClient;

final class UpdateHandler extends Handler {
 private HomeListActivity activity;

 UpdateHandler(HomeListActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void handleMessage(Message message) {
  Bundle data = message.getData();
  // Only what 0 is handled; any other message is ignored.
  switch (message.what) {
  case 0: {
   ApiClient apiClient = ApiClient
     .getInstance(activity);
   String softVersion = data.getString("soft_version");
   String softPath = data.getString("soft_path");
   String mustUpdate = data.getString("must_update");
   String currentVersion = apiClient.getLocalVersion();
   // 有新版本，提示用户下载升级
   if (softVersion != null
     && !softVersion.equals("")
     && (Float.parseFloat(softVersion) > Float
       .parseFloat(currentVersion))) {
    View layout = LayoutInflater.from(
      HomeListActivity.currentActivity).inflate(
      R.layout.update, null);
    // 获得更新提示信息
    TextView updateTextView = (TextView) layout
      .findViewById(R.id.update);
    updateTextView.setText("美眸有了新版本，是否需要更新");
    AlertDialog.Builder updateDialog = new AlertDialog.Builder(
      HomeListActivity.currentActivity)
      .setIcon(R.drawable.icon).setTitle("温馨提示");
    // A must_update above 0, such as "1", offers only the upgrade button. A value of "0" adds a
    // cancel button and uses the Ok listener.
    if (Float.parseFloat(mustUpdate) > 0) {
     updateDialog.setMessage("美眸有了新版本，是否需要更新");
     updateDialog.setView(layout);
     updateDialog
       .setPositiveButton(
         "升级",
         new UpdateDownloadClickListener(
           UpdateHandler.this, softPath));
     updateDialog.show();
    } else {
     updateDialog.setMessage("美眸有了新版本，是否需要更新");
     updateDialog.setView(layout);
     updateDialog
       .setPositiveButton(
         "升级",
         new UpdateDownloadOkClickListener(
           UpdateHandler.this, softPath));
     updateDialog.setNegativeButton("取消", null);
     updateDialog.show();
    }
   }
  }
   break;
  }
 }
}
