/*
 * Leaves the guide as soon as the pager settles on index 3: starts HomeListActivity and finishes
 * the guide activity. Other indices do nothing.
 */
package cn.raltadex.activity;

import android.content.Intent;

final class PagerPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
 private MyPagerActivity activity;

 PagerPageChangeListener(MyPagerActivity activity) {
  this.activity = activity;
 }

 // 页面切换
 @Override
 public final void onPageSelected(int position) {
  // last page
  if (position == 3) {
   Intent intent = new Intent(activity, HomeListActivity.class);
   activity.startActivity(intent);
   activity.finish();
  }
 }
}
