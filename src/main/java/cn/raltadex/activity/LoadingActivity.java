/*
 * Shows the splash layout and fades the R.id.splash view from 30% to full opacity over two
 * seconds. What happens after the fade is left to the SplashAnimationListener that receives this
 * activity.
 */
package cn.raltadex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.raltadex.R;

/**
 * 启动页：欢迎图片渐显，动画结束后进入导航页或主页面
 */
public class LoadingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		animation.setAnimationListener(new SplashAnimationListener(this));
		findViewById(R.id.splash).startAnimation(animation);
	}
}
