/*
 * Opens Tips_PagerActivity1 for the clicked home row by reading menuItems at the same position, so
 * menuItems must match the adapter order.
 */
package cn.raltadex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltadex.activity.tips.Tips_PagerActivity1;

/**
 * tips item单击事件响应
 * 
 */
final class TipsItemClickListener implements AdapterView.OnItemClickListener {

 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 TipsItemClickListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final void onItemClick(AdapterView<?> parent, View view,
   int position, long id) {
  Intent intent = new Intent(activity, Tips_PagerActivity1.class);
  intent.putExtra("id", activity.menuItems.get(position).getId());
  intent.putExtra("typeid", 0);
  intent.putExtra("tipsSummary", activity.menuItems.get(position)
    .getSummary());
  // listid is the position as text, so row 4 gives "4". typeid 0 and ishome 1 are fixed for
  // launches from home.
  intent.putExtra("listid", position + "");

  intent.putExtra("ishome", 1);
  activity.startActivity(intent);
 }
}
