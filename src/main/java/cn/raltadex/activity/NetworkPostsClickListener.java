/*
 * Opens PostsIndex when a network connection is available; otherwise a long toast asks the user to
 * connect first and no page opens. The home activity is not finished, so back returns to it.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.raltadex.activity.posts.PostsIndex;
import cn.raltadex.common.NetworkUtils;

/**
 * 帖子入口点击事件响应
 * 
 */
final class NetworkPostsClickListener implements View.OnClickListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 NetworkPostsClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {

  if (NetworkUtils.isNetworkAvailable(activity)) {
   if (!NetworkUtils.isNetworkAvailable(activity)) {
    Toast.makeText(activity, "没有网络", Toast.LENGTH_LONG).show();
   } else {
    // Uses an explicit class intent with no extras.
    Intent intent = new Intent();
    intent.setClass(activity, PostsIndex.class);
    activity.startActivity(intent);
   }
  } else {
   Toast.makeText(activity, "无网络，请连接网络后进入", Toast.LENGTH_LONG).show();
  }
 }
}
