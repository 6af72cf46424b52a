package cn.raltadex.activity.collection;

import android.app.Activity;

/**
 * 收藏页面
 */
public class MyCollection_lists extends Activity {
}
