/*
 * Pager adapter over the guide activity's guideDrawables, with one page per drawable. Each page is
 * inflated from the page layout and gets its image plus a click listener that knows the page
 * index.
 */
package cn.raltadex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.raltadex.R;

/**
 * 广告页适配器
 * 
 */
final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
 final MyPagerActivity activity;

 ImagePagerAdapter(MyPagerActivity activity) {
  this.activity = activity;
 }

 // 页数
 @Override
 public final int getCount() {
  return activity.guideDrawables.length;
 }

 // 移除页面
 @Override
 public final void destroyItem(View view, int position, Object object) {
  ((ViewPager) view).removeView((View) object);
 }

 // 创建页面
 @Override
 public final Object instantiateItem(View view, int position) {
  View page = activity.getLayoutInflater().inflate(
    R.layout.page, null);
  ImageView imageView = (ImageView) page.findViewById(R.id.imageId);
  imageView.setImageDrawable(activity.guideDrawables[position]);
  // The listener receives the page index because only index 2 reacts to clicks.
  imageView.setOnClickListener(new PagerImageClickListener(this, position));
  ((ViewPager) view).addView(page, 0);
  return page;
 }

 // 视图是否属于该页面
 @Override
 public final boolean isViewFromObject(View view, Object object) {
  // The inflated page view is itself the key returned by instantiateItem, so an identity
  // comparison is enough.
  return view == object;
 }

}
