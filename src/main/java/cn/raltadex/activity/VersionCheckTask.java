/*
 * Started after the home data loads. On a background thread it fetches version data with the cus
 * id and "0" and parses it. It then hands soft_version, soft_path and must_update to
 * activity.handler in a what 0 message, so the dialog is built on the handler's thread.
 */
package cn.raltadex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import cn.raltadex.api.ApiClient;
import cn.raltadex.model.VersionInfo;
import cn.raltadex.parser.VersionInfoParser;

/**
 * 版本检查任务
 * 
 */
final class VersionCheckTask extends AsyncTask {
 private HomeListActivity activity;

 VersionCheckTask(HomeListActivity activity) {
  this.activity = activity;
 }

 @Override
 protected final Object doInBackground(Object... params) {
  ApiClient apiClient = ApiClient
    .getInstance(activity);
  String response = apiClient.fetchVersion(
    apiClient.getCusId(), "0");

  InputStream is = new ByteArrayInputStream(response.getBytes());

  VersionInfo versionInfo = new VersionInfoParser()
    .parse(is);
  // 获得消息
  Message msg = new Message();
  // The what value 0 and the bundle keys must match the ones UpdateHandler reads.
  msg.what = 0;
  Bundle bundle = new Bundle();
  bundle.putString("soft_version", versionInfo.getSoftVersion());
  bundle.putString("soft_path", versionInfo.getSoftPath());
  bundle.putString("must_update", versionInfo.getMustUpdate());
  msg.setData(bundle);
  activity.handler.sendMessage(msg);
  return response;

 }

 @Override
 protected final void onPreExecute() {
  super.onPreExecute();

 }
}
