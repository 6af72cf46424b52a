package cn.raltadex.activity.posts;

import android.app.Activity;

/**
 * 帖子页面
 */
public class PostsIndex extends Activity {
}
