/*
 * When the splash animation ends, a first install goes to the guide pager and any other run goes
 * straight to HomeListActivity. The loading activity finishes in both cases.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.animation.Animation;

import cn.raltadex.common.UserPrefs;

/**
 * 欢迎页面动画监听器
 * 
 */
final class SplashAnimationListener implements Animation.AnimationListener {
 private LoadingActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            欢迎页面
  */
 SplashAnimationListener(LoadingActivity activity) {
  this.activity = activity;
 }

 public final void onAnimationEnd(Animation animation) {
  if (UserPrefs.isFirstInstall(activity)) {
   // 启动广告页面后取消启动动画
   Intent intent = new Intent(activity, MyPagerActivity.class);
   activity.startActivity(intent);
   activity.finish();
   // The install flag is set only after the guide starts, so the guide shows on the first run and
   // later runs go home.
   UserPrefs.markInstalled(activity);
  } else {
   // 启动主页面后取消启动动画
   Intent intent = new Intent(activity, HomeListActivity.class);
   activity.startActivity(intent);
   activity.finish();
  }
 }

 public final void onAnimationRepeat(Animation animation) {

 }

 public final void onAnimationStart(Animation animation) {

 }

}
