/*
 * Menu key handler: pressing menu closes the city popup if it is showing. The menu key is consumed
 * whether or not a popup was open.
 */
package cn.raltadex.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按键事件监听器
 * 
 */
final class MenuKeyListener implements View.OnKeyListener {
 private HomeListActivity activity;

 /**
  * 构造函数
  * 
  * @param activity
  *            主页面
  */
 MenuKeyListener(HomeListActivity activity) {
  this.activity = activity;
 }

 public final boolean onKey(View view, int keyCode, KeyEvent event) {
  switch (keyCode) {
  case KeyEvent.KEYCODE_MENU: {
   // 点击menu时关闭已显示的城市选择框
   if ((activity.cityPopup != null) && (activity.cityPopup.isShowing())) {
    activity.cityPopup.dismiss();
    // This break and the one after the block leave the switch the same way.
    break;
   }
  }
   break;
  default:
   break;
  }
  // 只有menu键在此处理，其余按键交给列表
  return keyCode == KeyEvent.KEYCODE_MENU;
 }

}
