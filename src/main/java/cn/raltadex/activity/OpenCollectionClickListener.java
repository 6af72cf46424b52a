/*
 * Opens MyCollection_lists through an explicit class intent with no extras. The home activity is
 * not finished, so back returns to it.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;

import cn.raltadex.activity.collection.MyCollection_lists;

/**
 * 收藏入口点击事件监听器
 * 
 */
final class OpenCollectionClickListener implements View.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 OpenCollectionClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  Intent intent = new Intent();
  intent.setClass(activity, MyCollection_lists.class);
  activity.startActivity(intent);
 }
}
