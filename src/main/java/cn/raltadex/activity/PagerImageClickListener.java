/*
 * Click handler for one guide page, created with that page's index. Only a click on index 2 opens
 * HomeListActivity and finishes the guide, so back does not return to it.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;

/**
 * 广告页点击事件响应listener
 * 
 */
final class PagerImageClickListener implements View.OnClickListener {
 private ImagePagerAdapter pager;
 private final int position;

 PagerImageClickListener(ImagePagerAdapter pager, int position) {
  this.pager = pager;
  this.position = position;
 }

 public final void onClick(View v) {
  if (position == 2) {
   // 点击该广告页面后进入主页面
   Intent intent = new Intent(pager.activity, HomeListActivity.class);
   pager.activity.startActivity(intent);
   pager.activity.finish();
  }
 }
}
