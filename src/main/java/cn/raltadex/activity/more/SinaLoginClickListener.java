/*
 * Starts Sina Weibo authorization. It asks the AppState store for a request-token Callback bound
 * to SINA_CALLBACK, keeps that Callback in AppState, then opens its authorization URL in a
 * browser.
 */
package cn.raltadex.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.raltadex.state.AppState;
import core.callback.Callback;
import weibo.WeiboException;

/**
 * 新浪微博授权：取得request token后打开授权页面，授权后回到OAuthActivity
 * 
 */
final class SinaLoginClickListener implements View.OnClickListener {
 private SetActivity activity;

 SinaLoginClickListener(SetActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  try {
   Callback callback = AppState.getStore().getOAuthRequestToken(SetActivity.SINA_CALLBACK);
   // Stored before the browser opens, so it is already in place when the callback address brings
   // the user back.
   AppState.getInstance().setCallback(callback);
   activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(callback.getAuthorizationURL())));
  } catch (WeiboException e) {
   // On a WeiboException the error is only logged and no browser is opened.
   e.printStackTrace();
  }
 }
}
