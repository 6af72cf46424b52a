package cn.raltadex.activity.tips;

import android.app.Activity;

/**
 * tips列表页面
 */
public class Tips_lists extends Activity {
}
